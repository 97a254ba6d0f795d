/*
 * Runs LoginActivity's permission requests one after another. It asks for READ_EXTERNAL_STORAGE
 * first; then, in both granted and denied, it reports the result to the host and asks for the next
 * permission, in the order WRITE_EXTERNAL_STORAGE, CAMERA, READ_PHONE_STATE. The request codes are
 * LoginActivity's constants, which is how each callback knows which step it is on.
 */
package com.galredor.jx.activity;

import android.Manifest;
import android.content.Intent;

import com.joker.api.Permissions4M;
import com.joker.api.wrapper.AnnotationWrapper;

public class LoginActivity$$PermissionsProxy implements AnnotationWrapper.PermissionsProxy<LoginActivity> {
    @Override public void startSyncRequestPermissionsMethod(LoginActivity host) {
        Permissions4M.requestPermission(host, Manifest.permission.READ_EXTERNAL_STORAGE, LoginActivity.READ_EXTERNAL_STORAGE);
    }

    /**
     * A grant and a denial advance the chain in the same way, so one refusal does not stop the
     * later requests.
     */
    @Override public void granted(LoginActivity host, int requestCode) {
        switch (requestCode) {
            case LoginActivity.READ_EXTERNAL_STORAGE:
                host.syncGranted(LoginActivity.READ_EXTERNAL_STORAGE);
                Permissions4M.requestPermission(host, Manifest.permission.WRITE_EXTERNAL_STORAGE, LoginActivity.WRITE_EXTERNAL_STORAGE);
                break;

            case LoginActivity.WRITE_EXTERNAL_STORAGE:
                host.syncGranted(LoginActivity.WRITE_EXTERNAL_STORAGE);
                Permissions4M.requestPermission(host, Manifest.permission.CAMERA, LoginActivity.CAMERA);
                break;

            case LoginActivity.CAMERA:
                host.syncGranted(LoginActivity.CAMERA);
                Permissions4M.requestPermission(host, Manifest.permission.READ_PHONE_STATE, LoginActivity.READ_PHONE_STATE);
                break;

            // READ_PHONE_STATE is the last step and requests nothing further.
            case LoginActivity.READ_PHONE_STATE:
                host.syncGranted(LoginActivity.READ_PHONE_STATE);
                break;
        }
    }

    @Override public void denied(LoginActivity host, int requestCode) {
        switch (requestCode) {
            case LoginActivity.READ_EXTERNAL_STORAGE:
                host.syncDenied(LoginActivity.READ_EXTERNAL_STORAGE);
                Permissions4M.requestPermission(host, Manifest.permission.WRITE_EXTERNAL_STORAGE, LoginActivity.WRITE_EXTERNAL_STORAGE);
                break;

            case LoginActivity.WRITE_EXTERNAL_STORAGE:
                host.syncDenied(LoginActivity.WRITE_EXTERNAL_STORAGE);
                Permissions4M.requestPermission(host, Manifest.permission.CAMERA, LoginActivity.CAMERA);
                break;

            case LoginActivity.CAMERA:
                host.syncDenied(LoginActivity.CAMERA);
                Permissions4M.requestPermission(host, Manifest.permission.READ_PHONE_STATE, LoginActivity.READ_PHONE_STATE);
                break;

            case LoginActivity.READ_PHONE_STATE:
                host.syncDenied(LoginActivity.READ_PHONE_STATE);
                break;
        }
    }

    @Override public void rationale(LoginActivity host, int requestCode) {
    }

    @Override
    public boolean customRationale(LoginActivity host, int requestCode) {
        // Returns false for every code, and rationale and intent have empty bodies, so this proxy
        // adds no rationale or intent handling of its own.
        return false;
    }

    @Override public void intent(LoginActivity host, int requestCode, Intent intent) {
    }
}
