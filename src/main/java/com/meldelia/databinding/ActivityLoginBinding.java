/*
 * Keeps the login screen's views, each found once by id under the root. They are the container and
 * images, the text labels and links, the two input fields, the sign-in, Facebook and
 * create-account buttons, and two divider views. Unlike most bindings here it has no nested
 * toolbar binding, so every field comes straight from the root.
 */
package com.meldelia.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.meldelia.R;

public class ActivityLoginBinding extends SimpleBinding {
    public final RelativeLayout relLoginMain;
    public final ImageView imgLoginMain, imgLogo;
    public final TextView labelSignIn, labelEmail, labelPassword, labelOr, tvForgetPassword, tvResetCompanyCode;
    public final EditText username, password;
    /**
     * tvCreateAccount is typed Button, and findViewById's result is cast on assignment. The view
     * with id tv_create_account must therefore be a Button or a subclass of it, or the constructor
     * throws ClassCastException.
     */
    public final Button btnSignIn, btnFacebook, tvCreateAccount;
    public final View leftLine, rightLine;

    public ActivityLoginBinding(DataBindingComponent c, View root) {
        super(c, root);
        relLoginMain = root.findViewById(R.id.rel_login_main);
        imgLoginMain = root.findViewById(R.id.img_login_main);
        imgLogo = root.findViewById(R.id.img_logo);
        labelSignIn = root.findViewById(R.id.label_sign_in);
        // Resource ids are matched exactly, so these two keep the capital letters of label_Email
        // and label_Password.
        labelEmail = root.findViewById(R.id.label_Email);
        labelPassword = root.findViewById(R.id.label_Password);
        labelOr = root.findViewById(R.id.label_or);
        tvForgetPassword = root.findViewById(R.id.tv_forget_password);
        tvResetCompanyCode = root.findViewById(R.id.tv_reset_company_code);
        username = root.findViewById(R.id.username);
        password = root.findViewById(R.id.password);
        btnSignIn = root.findViewById(R.id.btn_sign_in);
        btnFacebook = root.findViewById(R.id.btn_facebook);
        tvCreateAccount = root.findViewById(R.id.tv_create_account);
        leftLine = root.findViewById(R.id.left_line);
        rightLine = root.findViewById(R.id.right_line);
    }
}
