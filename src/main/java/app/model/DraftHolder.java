package app.model;

import draft.image.db.DraftImage;

import java.util.List;

/**
 * The tracks list starts null until assigned, so readers must check.
 */
public class DraftHolder {

    public List<DraftImage> tracks;

    public List<DraftImage> getDraftEntities() {
        return tracks;
    }

    public void setDraftEntities(List<DraftImage> tracks) {
        this.tracks = tracks;
    }

}
