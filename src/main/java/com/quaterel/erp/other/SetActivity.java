/*
 * Handles the settings rows: each tap opens a dialog or a screen. The address and factory dialogs
 * call restartMain through their callbacks, which relaunches the app's entry screen and closes
 * this one. Logout clears the saved login before going to the launcher.
 */
package com.quaterel.erp.other;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quaterel.MainActivity;
import com.quaterel.R;
import com.quaterel.base.AppManager;
import com.quaterel.base.BaseActivity;
import com.quaterel.config.UserMsgSp;
import com.quaterel.logreg.RegistActivity;
import com.quaterel.logreg.UpdatePwdActyivity;
import com.quaterel.utils.PermissionUtil;
import com.quaterel.utils.SingleToask;
import com.quaterel.wieght.AddErpIp;
import com.quaterel.wieght.DialogErpPhone;
import com.quaterel.wieght.ErpUserSettingDialog;
import com.quaterel.wieght.photoview.ErpPermissionDialog;

/**
 * 设置：个人设置、设置ERP地址、切换工厂、权限设置（到系统的应用设置里开权限）、注册账号、设置密码、退出登录。
 * 改了地址或工厂后重新打开主页，退出登录后回到启动页。
 */
public class SetActivity extends BaseActivity {

    private TextView tv_user_setting, tv_set_ip, tv_change_factory, tv_permission, tv_logout;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_set);
    }

    @Override
    protected void findViewById() {
        tv_user_setting = (TextView) findViewById(R.id.tv_user_setting);
        tv_set_ip = (TextView) findViewById(R.id.tv_set_ip);
        tv_change_factory = (TextView) findViewById(R.id.tv_change_factory);
        tv_permission = (TextView) findViewById(R.id.tv_permission);
        tv_logout = (TextView) findViewById(R.id.tv_logout);
    }

    @Override
    protected void initOther() {
        setTitle("设置");
    }

    @Override
    protected void setListener() {
        tv_user_setting.setOnClickListener(this);
        tv_set_ip.setOnClickListener(this);
        tv_change_factory.setOnClickListener(this);
        tv_permission.setOnClickListener(this);
        tv_logout.setOnClickListener(this);
        // These two rows have no fields; they are looked up only to attach the listener.
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.tv_update_pwd).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        } else if (v.getId() == R.id.tv_user_setting) {//个人设置
            // Personal settings need an ERP address first; without one, the address dialog opens
            // instead, and its callback restarts the main page as the address row does.
            if (MainActivity.hasSetErpIp()) {
                new ErpUserSettingDialog(mContext).show();
            } else {
                SingleToask.showMsg("请先设置ip", mContext);
                showAddErpIp();
            }
        } else if (v.getId() == R.id.tv_set_ip) {
            showAddErpIp();
        } else if (v.getId() == R.id.tv_change_factory) {
            // The dismiss listener does nothing, so only the OK callback restarts the main page.
            new DialogErpPhone(mContext, "确定", new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            }, new DialogErpPhone.OnOkListener() {
                @Override
                public void onOkListener() {
                    restartMain();
                }
            }).show();
        } else if (v.getId() == R.id.tv_permission) {
            new ErpPermissionDialog(mContext, new ErpPermissionDialog.IListener() {
                @Override
                public void onResult() {
                    PermissionUtil.getInstance(mContext).GoToSetting();
                }
            }).show();
        } else if (v.getId() == R.id.tv_register) {//注册账号
            startActivity(new Intent(mContext, RegistActivity.class));
        } else if (v.getId() == R.id.tv_update_pwd) {//设置密码
            startActivity(new Intent(mContext, UpdatePwdActyivity.class));
        } else if (v.getId() == R.id.tv_logout) {//退出
            // Cleared before toLauncher, so the saved login is already empty when the launch
            // screen starts.
            UserMsgSp.setLoginInfo("");
            AppManager.getAppManager().toLauncher(mContext);
        }
    }

    private void showAddErpIp() {
        AddErpIp addErpIp = new AddErpIp(mContext, "确定", null);
        addErpIp.show();
        // The callback is attached after show(); restartMain runs when AddErpIp calls onShown.
        addErpIp.setShowCallBack(new AddErpIp.ShowCallBack() {
            @Override
            public void onShown() {
                restartMain();
            }
        });
    }

    /** 地址或工厂改了，重新打开主页 */
    private void restartMain() {
        // The package's launch intent opens the app's entry activity; it is null if there is none,
        // and then this screen only finishes.
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (intent != null) {
            // CLEAR_TOP closes every activity above an existing instance of the entry activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        // Runs in both cases, so this screen always closes.
        finish();
    }
}
