package ma.safe.newsplay2.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One competition of the day with its matches. Its view type is Sport's header type.
 */
public class Competition extends Sport implements Serializable {

    public String name, logo;
    public ArrayList<Match> matches = new ArrayList<>();

    public Competition() {
        super();
    }
}
