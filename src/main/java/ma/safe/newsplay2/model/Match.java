/*
 * A Sport item carrying a score and two teams.
 */
package ma.safe.newsplay2.model;

import java.io.Serializable;

public class Match extends Sport implements Serializable {

    public String matchScore;
    public Team team1, team2;
   

    public Match() {
        super();
    }

    /**
     * Always reports view type 2.
     */
    @Override
    public int getViewType() {
        return 2;
    }

}
