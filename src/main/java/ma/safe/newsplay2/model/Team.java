/*
 * A serializable pair of name and logo strings, built empty.
 */
package ma.safe.newsplay2.model;

import java.io.Serializable;

public class Team implements Serializable {

    public String name, logo;

    public Team() {
        super();
    }
}
