package com.lanlenex.fabhouse.data.network.models.requests;

import java.io.Serializable;

/**
 * Sign-up data carried from the sign-up screen to the code confirmation screen, which builds the
 * registration form from it; it is never sent as JSON itself.
 */
public class RegisterRequest implements Serializable {

    private String email;
    private String pass;
    private String firsName;
    private String lastName;
    private String language;

    public RegisterRequest(String email, String pass, String firsName, String lastName, String language) {
        this.email = email;
        this.pass = pass;
        this.firsName = firsName;
        this.lastName = lastName;
        this.language = language;
    }

    public String getEmail() {
        return email;
    }

    public String getPass() {
        return pass;
    }

    public String getFirsName() {
        return firsName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getLanguage() {
        return language;
    }
}
