/*
 * Drives the login and project-selection screen. bindViews wires the layout and one shared click
 * listener, and setupProjectList prefills the credentials kept in default SharedPreferences and
 * shows the user panel. A save click stores the credentials and queues a login on a ServiceProxy
 * created on first use. A load click switches to the project panel and queues a project request.
 * Both requests run under a wait dialog, and their results come back through AuthServiceListener,
 * which shares requestId, progressDialog and the projects list with this class. onCreate must run
 * before any event, because every view field starts as null.
 */
package sk.solvefen.smartzona.controller2;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import sk.solvefen.smartzona.AppSettings;
import sk.solvefen.smartzona.DialogHelper;
import sk.solvefen.smartzona.adapter.ProjectAdapter;
import sk.solvefen.smartzona.data.ServiceProxy;
import sk.solvefen.smartzona.model.Catalog;
import sk.solvefen.smartzona.siaf.R;
import sk.welvilor.common.controls.WaitDialog;

public class AuthCodeController extends BaseController {

    public LinearLayout userLayout;
    public EditText userName;
    public EditText password;
    public Button saveButton;
    public LinearLayout authLayout;
    public Button loadProjectsButton;
    public Button logoutButton;
    public TextView projectTitle;
    public ListView projectList;
    public CheckBox envCheckbox;
    /**
     * Package-private, like the fields below, so the listener classes in this package can reach
     * the adapter, the selected id and the counters directly.
     */
    ProjectAdapter projectAdapter;
    List projects;
    ServiceProxy authService;
    /**
     * Holds the id returned by the most recent queued request; each login or project load
     * overwrites it, so only the latest id is kept.
     */
    UUID requestId;
    Dialog progressDialog;
    /**
     * ProjectItemClickListener sets this before its confirmation dialog opens, and
     * ProjectChangeConfirmListener reads it when the user accepts.
     */
    int selectedProjectId;
    /**
     * Both counters are advanced only by DebugLongClickListener on long presses of the save
     * button.
     */
    int debugTapCount = 0;
    int longPressCount = 0;

    /**
     * One instance serves all three buttons, and AuthButtonClickListener routes each click by view
     * id into onEvent.
     */
    private View.OnClickListener buttonClickListener = new AuthButtonClickListener(this);

    public AuthCodeController(AppCompatActivity activity, View rootView) {
        super(activity, rootView);
    }

    /**
     * Joins subtitleKey values with "#@#" and follows getMainProject links upward, so ancestors
     * come first. With A(id 1, main 0) and B(id 2, main 1), rootId 2 first gives "B#@#", then the
     * recursion on 1 prepends "A#@#", so the result is "A#@#B#@#". An id that matches no item
     * returns "". Each match recurses into its parent, so the links must not form a cycle.
     */
    String buildCategoryPath(int rootId, List items)
    {
        String path = "";
        for (Catalog c : (List<Catalog>) items)
        {
            if (c.getId() == rootId)
            {
                path = c.subtitleKey + "#@#" + path;
                if (c.getMainProject() > 0)  path = buildCategoryPath(c.getMainProject(), items) + path;
            }
        }
        return path;
    }

    private void setupProjectList()
    {
        // The adapter wraps this exact list instance, and logout clears it in place, so it must
        // not be replaced without a new adapter.
        projects = new ArrayList();
        projectAdapter = new ProjectAdapter(activity, R.layout.item_project, projects);
        projectList.setAdapter(projectAdapter);
        projectTitle.setVisibility(View.GONE);
        userLayout.setVisibility(View.VISIBLE);
        authLayout.setVisibility(View.GONE);

        // Prefills the fields with the values login() saved; a missing key gives an empty field.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        password.setText(prefs.getString("AuthPwd", ""));
        userName.setText(prefs.getString("AuthName", ""));

        envCheckbox.setChecked(AppSettings.devEnvironment);
        // The environment checkbox is shown only when the saved name contains both "vendor" and
        // "developer" and the dev environment is already on. In every other case it stays hidden
        // until DebugLongClickListener shows it.
        if(userName.getText().toString().indexOf("vendor") > -1 && userName.getText().toString().indexOf("developer") > -1)
        {
            envCheckbox.setVisibility(AppSettings.devEnvironment ? View.VISIBLE : View.GONE);
        }
        else
        {
            envCheckbox.setVisibility(View.GONE);
        }

        projectList.setOnItemClickListener(new ProjectItemClickListener(this));
    }

    private void bindViews()
    {
        userLayout = (LinearLayout)findView(R.id.auth_code_user_layout);
        userName = (EditText)findView(R.id.auth_code_user_name);
        password = (EditText)findView(R.id.auth_code_password);
        saveButton = (Button)findView(R.id.auth_code_save_code);
        authLayout = (LinearLayout)findView(R.id.auth_code_auth_layout);
        loadProjectsButton = (Button)findView(R.id.auth_code_load_projects);
        logoutButton = (Button)findView(R.id.auth_code_load_logout);
        projectTitle = (TextView)findView(R.id.auth_code_project_title);
        projectList = (ListView)findView(R.id.auth_code_project_list);
        envCheckbox = (CheckBox) findView(R.id.auth_code_env_vyv);
        saveButton.setOnClickListener(buttonClickListener);
        loadProjectsButton.setOnClickListener(buttonClickListener);
        logoutButton.setOnClickListener(buttonClickListener);

        saveButton.setOnLongClickListener(new DebugLongClickListener(this));
    }

    private void login()
    {
        // A blank user name shows an error and queues no request.
        if(userName.getText().toString().length() > 0)
        {
            // The environment setting is applied only while the checkbox is visible, so a hidden
            // checkbox never changes AppSettings.
            if(envCheckbox.getVisibility() == View.VISIBLE)
            {
                AppSettings.setDevEnvironment(activity, envCheckbox.isChecked());
            }

            // Applies the same visibility rule as setupProjectList again, because the setting
            // above may have just changed.
            if(userName.getText().toString().indexOf("vendor") > -1 && userName.getText().toString().indexOf("developer") > -1)
            {
                envCheckbox.setVisibility(AppSettings.devEnvironment ? View.VISIBLE : View.GONE);
            }
            else
            {
                envCheckbox.setVisibility(View.GONE);
            }

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("AuthName", userName.getText().toString());
            editor.putString("AuthPwd", password.getText().toString());
            // commit() writes synchronously, so the name and password are stored before the login
            // request is queued.
            editor.commit();

            ensureAuthService();

            // The reference is kept so the result listener can dismiss it; each new request
            // replaces the previous reference.
            progressDialog = WaitDialog.show(activity, "sk");
            requestId = authService.queueLogin(userName.getText().toString(), password.getText().toString());
        }
        else
        {
            //user name is blank
            DialogHelper.showAlert(activity, 0, R.string.auth_code_login_error);
        }
    }

    void loadProjects()
    {
        // The project panel is shown right away, before the request returns.
        userLayout.setVisibility(View.GONE);
        authLayout.setVisibility(View.VISIBLE);

        ensureAuthService();

        progressDialog = WaitDialog.show(activity, "sk");

        requestId = authService.queueGetProjects(false, false);
    }

    /**
     * Builds the proxy and attaches the listener only once; later calls reuse it, so every result
     * reaches the same AuthServiceListener.
     */
    private void ensureAuthService()
    {
        if(authService == null)
        {
            authService = new ServiceProxy();
            authService.setResultListener(new AuthServiceListener(this));
        }
    }

    public void loadProjectsIfAuthorized()
    {
        // Loads only when a stored auth code is non-empty; with an empty code the login panel
        // stays shown.
        if(AppSettings.getAuthCode().length() > 0) loadProjects();
    }



    @Override
    public void onEvent(int event, Object viewRef)
    {
        // Event codes are view ids, so only the three bound buttons match a case and any other id
        // does nothing.
        switch(event)
        {
            case R.id.auth_code_save_code:
                login();
                break;
            case R.id.auth_code_load_projects:
                loadProjects();
                break;
            case R.id.auth_code_load_logout:
                // Clears the list in place and refreshes the adapter, then sets the auth code to
                // "", so a later loadProjectsIfAuthorized skips loading.
                projects.clear();
                projectAdapter.notifyDataSetChanged();
                userLayout.setVisibility(View.VISIBLE);
                authLayout.setVisibility(View.GONE);
                AppSettings.setAuthCode("");
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedState) {
        // bindViews must come first, because setupProjectList uses the views it binds.
        bindViews();
        setupProjectList();
    }

    @Override
    public void onRestoreState(Bundle savedState) {
    }

    @Override
    public void onSaveState(Bundle savedState) {
    }
}
