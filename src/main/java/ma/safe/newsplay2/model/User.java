package ma.safe.newsplay2.model;

import java.io.Serializable;

public class User implements Serializable {

    /**
     * iduser stays -1 until the server has registered the user. sourcex, countries and fcmuser
     * start empty, never null.
     */
    public long iduser = -1L;
    public String name, displayedname, phone, email, photoprofil, signmethod;
    public String countries = "";
    public String sourcex = "";
    public String fcmuser = "";

    public User() {
        super();
    }
}
