package ma.safe.newsplay2.connection.response;

import java.io.Serializable;

import ma.safe.newsplay2.model.User;

/**
 * code is 200 when the request succeeded; user is the stored user, or null.
 */
public class ResponseUser implements Serializable {
    public int code = -1;
    public User user;
}
