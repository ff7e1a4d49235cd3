/*
 * Models a news comment with counters, text fields and nested replies.
 */
package ma.safe.newsplay2.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Comment implements Serializable {

    public Long id,userid,commentParent,ttclikes,ttcunlikes,ttcomments;
    public Long idNews;
    public String name,deviceid,temps,comment;
    public Boolean isauto;
    public final  int ViewType = 1;
public ArrayList<Comment> replies ; 

    /**
     * Counters start at zero and replies as an empty list, so callers can add replies or count
     * without checking for null.
     */
    public Comment() {
        super();
ttclikes = 0L;
ttcunlikes = 0L;
ttcomments = 0L;
replies = new ArrayList<>();

 
    }
/**
 * A null or empty name falls back to "Anonyme.".
 */
public String getName(){
    if(name == null || name.isEmpty()){return "Anonyme.";}else{

   return  name ;
}
}
    
}
