// Stand-in for the sandbox engine's user record (com.hello.sandbox.core.system.user.BUserInfo).
package com.hello.sandbox.core.system.user;

public class BUserInfo {
    public int id;
    public String name;

    public BUserInfo() {
    }

    public BUserInfo(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
