package com.prisara.union.entity;

/** The account that the game gets after a login. */
public class ITXLoginEntity {

    /**
     * Both fields are final, so an entity never changes. Each sign-in gives a new entity.
     */
    private final String userId;
    private final String token;

    public ITXLoginEntity(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
