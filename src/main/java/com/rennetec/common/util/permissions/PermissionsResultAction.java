/*
 * Abstract pair of callbacks that a caller subclasses to receive the outcome of a permission
 * request.
 */
package com.rennetec.common.util.permissions;

/**
 * 权限申请结果回调：全部授予时 onGranted，有一个被拒时 onDenied(被拒的权限)。
 */
public abstract class PermissionsResultAction {

    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
