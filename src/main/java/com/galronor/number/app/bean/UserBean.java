/*
 * Holds a user's id, phone number and password exactly as given. The empty constructor leaves all
 * three null so the setters can fill them later, while the three-argument constructor sets them at
 * once.
 */
package com.galronor.number.app.bean;

/**
 * 用户：手机号与密码
 */
public class UserBean {

    private Long id;
    private String phone;
    private String password;

    /**
     * Used by the DAO when loading a row.
     */
    public UserBean(Long id, String phone, String password) {
        this.id = id;
        this.phone = phone;
        this.password = password;
    }

    public UserBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
