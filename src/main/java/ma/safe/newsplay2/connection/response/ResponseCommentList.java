package ma.safe.newsplay2.connection.response;

import java.io.Serializable;
import java.util.ArrayList;

import ma.safe.newsplay2.model.Comment;

/**
 * search_result_notfound is true when the article has no comment to list.
 */
public class ResponseCommentList implements Serializable {
    public String status = "";
    public int code = -1;
    public boolean search_result_notfound = false;
    public ArrayList<Comment> comments = new ArrayList<>();
}
