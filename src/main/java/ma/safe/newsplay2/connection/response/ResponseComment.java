package ma.safe.newsplay2.connection.response;

import java.io.Serializable;

import ma.safe.newsplay2.model.Comment;

/**
 * code is 200 and comment is the stored comment when it was saved.
 */
public class ResponseComment implements Serializable {
    public int code = -1;
    public Comment comment;
}
