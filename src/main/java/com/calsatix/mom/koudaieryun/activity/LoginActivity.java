/*
 * Login screen backed by the local Users table. If a user row is already stored, onCreate opens
 * MainActivity and returns before any layout is set. Otherwise a click on the login button starts
 * a LoginTask on the thread pool. Its doInBackground posts the name and password to the login
 * address, stores the returned user in FinalDb and SharePreferenceUtil, and returns a code string.
 * onPostExecute, on the main thread, turns that code into opening MainActivity or showing a toast.
 */
package com.calsatix.mom.koudaieryun.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.calsatix.mom.koudaieryun.R;
import com.calsatix.mom.koudaieryun.bean.Users;
import com.calsatix.mom.koudaieryun.config.IWebParams;
import com.calsatix.mom.koudaieryun.net.PostRequest;
import com.calsatix.mom.koudaieryun.util.IJSONObject;
import com.calsatix.mom.koudaieryun.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录
 */
public class LoginActivity extends ABaseActivity {

    private EditText userName;
    private EditText pwd;
    private Button login;

    /**
     * Holds the running task; both onPostExecute and onCancelled set it back to null.
     */
    private LoginTask mLoginTask = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 已登录(本地存有用户)直接进入主页
        if (fdb.findAll(Users.class).size() > 0) {
            toMain();
            return;
        }

        setContentView(R.layout.activity_login);

        initView();
        setListener();
    }

    private void initView() {
        userName = (EditText) findViewById(R.id.userName);
        pwd = (EditText) findViewById(R.id.pwd);
        login = (Button) findViewById(R.id.login);
    }

    private void setListener() {
        login.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mLoginTask = new LoginTask(userName.getText().toString(), pwd.getText().toString());
                // executeOnExecutor with the thread pool runs the task in parallel instead of on
                // AsyncTask's default serial executor.
                mLoginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
    }

    private void toMain() {
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
        // finish() removes the login screen, so Back from MainActivity does not return to it.
        finish();
    }

    public class LoginTask extends AsyncTask<Void, Void, String> {
        private String errorMessage = "";
        private String mUserName;
        private String mPwd;

        LoginTask(String mUserName, String mPwd) {
            this.mUserName = mUserName;
            this.mPwd = mPwd;
        }

        @Override
        protected String doInBackground(Void... params) {
            // The code stays "2" when the reply is empty or "2", when the status is neither
            // success nor error, or when any exception is thrown, since the catch below only logs
            // it.
            String resultCode = "2";//0:成功1:失败2:未连接服务器
            try {
                String mUrl = IWebParams.NEW_URL + IWebParams.login;
                Map<String, String> param = new HashMap<String, String>();
                param.put("userName", mUserName);
                param.put("pwd", mPwd);
                String result = new PostRequest(null, false).newDoReq(mUrl, param);
                if (!"".equals(result) && !"2".equals(result)) {
                    IJSONObject objectAll = new IJSONObject(result);
                    String status = objectAll.getString("status");
                    if (status.equals("success")) {
                        IJSONObject mIJSONObject = objectAll.getIJSONObject("content");

                        Users mUsers = new Users();
                        mUsers.setUserId(mIJSONObject.getString("userId"));
                        mUsers.setUserName(mIJSONObject.getString("userName"));
                        mUsers.setName(mIJSONObject.getString("name"));
                        mUsers.setPwd(mPwd);

                        // The stored user row is replaced before the name, user name and password
                        // are copied to preferences; the code becomes "0" only after all of these
                        // steps succeed.
                        fdb.deleteByWhere(Users.class, "");
                        fdb.save(mUsers);

                        mSpUtil.setName(mUsers.getName());
                        mSpUtil.setUserName(mUsers.getUserName());
                        mSpUtil.setPwd(mPwd);
                        resultCode = "0";
                    } else if (status.equals("error")) {
                        errorMessage = objectAll.getString("errormsg");
                        resultCode = "1";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return resultCode;
        }

        @Override
        protected void onPostExecute(final String success) {
            mLoginTask = null;
            if (success.equals("0")) {
                toMain();
            } else if (success.equals("1")) {
                ToastUtil.showToastView(LoginActivity.this, errorMessage, Toast.LENGTH_SHORT);
            } else {
                ToastUtil.showToastView(LoginActivity.this, "与服务器连接请求失败", Toast.LENGTH_SHORT);
            }
        }

        @Override
        protected void onCancelled() {
            mLoginTask = null;
        }
    }
}
