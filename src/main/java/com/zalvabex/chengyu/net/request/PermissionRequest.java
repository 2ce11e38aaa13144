/*
 * Permission report body: the requested permission names and the place where they were requested,
 * on top of the common fields.
 */
package com.zalvabex.chengyu.net.request;

/**
 * 权限申请上报
 */
public class PermissionRequest extends BaseRequestData {
    private String[] permissionName;
    private String permissionPlace;

    public void setPermissionName(String[] permissionName) {
        this.permissionName = permissionName;
    }

    public void setPermissionPlace(String permissionPlace) {
        this.permissionPlace = permissionPlace;
    }
}
