package app.model;

import draft.image.db.DraftImage;

import java.util.List;

/**
 * The draftEntities list starts null until assigned, so readers must check.
 */
public class DraftHolder {

    public List<DraftImage> draftEntities;

    public List<DraftImage> getDraftEntities() {
        return draftEntities;
    }

    public void setDraftEntities(List<DraftImage> draftEntities) {
        this.draftEntities = draftEntities;
    }

}
