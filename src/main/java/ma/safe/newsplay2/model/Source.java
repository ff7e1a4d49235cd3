package ma.safe.newsplay2.model;

import java.io.Serializable;

public class Source implements Serializable {

    public Long idnsrc, sordre, followers;
    public String nomnsrc, logonsrc, sourcename, country, lang;
    public Boolean etat, trusted, verytrusted, selected;
    /**
     * Not followed until the user follows it; the stored SourceEntity row keeps the choice.
     */
    public boolean enabled = false;

    public Source() {
        super();
    }
}
