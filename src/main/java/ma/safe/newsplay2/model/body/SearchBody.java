/*
 * Serializable holder for a paged search request: page, count per page, a numeric category, and
 * sources and countries strings, all set by one constructor.
 */
package ma.safe.newsplay2.model.body;

import java.io.Serializable;

public class SearchBody implements Serializable {
    public int page;
    public int count;
    public int category;
    public String sources;
    public String countries;

    public SearchBody(int page, int count, int category, String sources, String countries) {
        this.page = page;
        this.count = count;
        this.category = category;
        this.sources = sources;
        this.countries = countries;
    }
}
