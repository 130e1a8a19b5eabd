/*
 * Lists the filter kinds: none, four named effects and fourteen LUT entries.
 */
package app.model;

public enum FilterType {
    NONE,
    CAMEO,
    GRAY,
    KUWAHARA,
    SNOW,
    LUT1,
    LUT2,
    LUT3,
    LUT4,
    LUT5,
    LUT6,
    LUT7,
    LUT8,
    LUT9,
    LUT10,
    LUT11,
    LUT12,
    LUT13,
    LUT14
}
