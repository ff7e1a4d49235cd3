package ma.safe.newsplay2.model;

import java.io.Serializable;

public class Sport implements Serializable {

    public Sport() {
        super();
    }

    /**
     * 1 is the competition header; Match returns 2.
     */
    public int getViewType() {
        return 1;
    }
}
