package ma.safe.newsplay2.model;

import java.io.Serializable;

public class Source implements Serializable {

    public Long idnsrc, sordre, followers;
    public String nomnsrc, logonsrc, sourcename, country, lang;
    public Boolean etat, trusted, verytrusted, selected;
    /**
     * Followed by default, like a stored SourceEntity.
     */
    public boolean enabled = true;

    public Source() {
        super();
    }
}
