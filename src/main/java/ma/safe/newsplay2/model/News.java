/*
 * Models one news item with counters, text fields, flags and source details, and it is
 * Serializable so it can be stored or passed as a whole. getSourceObject builds a Source on demand
 * from the item's own source-related fields.
 */
package ma.safe.newsplay2.model;

import java.io.Serializable;

public class News implements Serializable {

    /**
     * Counters start at 0L, while id, idnsrc, sordre and temps start as null.
     */
    public Long id, vues = 0L, displays = 0L, idnsrc, ttlikes = 0L, ttcomments = 0L, ttunlikes = 0L, ttshares = 0L, sordre, temps;
    public String country, iso, lang, title, desc, source, logonsrc, newslink, img, nomnsrc, sourceid, sourcename, notificationtime;
    public int ViewType = 1;
    /**
     * Only isvideo starts false; the other Boolean flags on this line start as null and throw if
     * unboxed.
     */
    public Boolean etat, isbreaking,isweather, trusted, verytrusted,notification,notificationTop,isvideo=false;
    public Boolean id_cat;
    public Source sourceObject;
    public Long followers = 1000L;
    public Boolean isRead = false;
    public Boolean displayed = false;

    public News() {
        super();
    }

    /**
     * Overrides the default ViewType of 1 with the value the caller gives.
     */
    public News(int viewType) {
        super();
        ViewType = viewType;
    }

    /**
     * A new Source is created on each call from copied fields, without reading sourceObject.
     * Changes made to the returned object do not reach this News.
     */
    public Source getSourceObject() {
        Source s = new Source();
        s.idnsrc = this.idnsrc;
        s.nomnsrc = this.nomnsrc;
        s.logonsrc = this.logonsrc;
        s.sourcename = this.sourcename;
        s.sordre = this.sordre;
        s.etat = this.etat;
        s.followers = this.followers;
        s.trusted = this.trusted;
        s.verytrusted = this.verytrusted;
        s.country = this.country;
        s.lang = this.lang;
        return s;
    }

}
