/*
 * Shows the user's linked bank accounts fetched from a remote service, lets one be picked, and
 * forwards its details to a gift-card or bank-payment screen. onCreate binds the views, applies
 * the stored theme and attaches a still-null adapter. onResume calls fetchData every time the
 * screen becomes visible. fetchData posts a JSON request and, on reply, rebuilds modelArrayList
 * and a fresh LinkBankAdapter. The string AppConstant.isGiftCard picks both the forward screen and
 * the back screen, and btnNext is shown only when the reply yields at least one account.
 */
package com.meldelia.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meldelia.Callback.OnResultReceived
import com.meldelia.R
import com.meldelia.adapter.LinkBankAdapter
import com.meldelia.api.WebServices
import com.meldelia.api.XTRMGetWalletTransactionPostApi
import com.meldelia.constants.AppConstant
import com.meldelia.database.DatabaseAdapter
import com.meldelia.model.Linkbank
import com.meldelia.utility.CustomLoadingDialog
import com.meldelia.utility.SharedPreferencesManager
import com.google.android.material.appbar.AppBarLayout
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap

class BankListActivity : AppCompatActivity() {
    lateinit var context: Context
    lateinit var loadingDialog: CustomLoadingDialog
    lateinit var btnNext: Button
    lateinit var recylerView: RecyclerView
    lateinit var toolbar: AppBarLayout
    lateinit var imgEmptyView: ImageView
    lateinit var emptyView: RelativeLayout
    lateinit var txtErrorMsg: TextView
    lateinit var imgProgress: ProgressBar
    lateinit var imgLogo: ImageView
    lateinit var txtRight: TextView
    lateinit var txtTitle: TextView
    lateinit var imgBack: ImageView
    lateinit var imgOption: ImageView

    /**
     * Refilled on each reply: fetchData clears it first and then appends one Linkbank per
     * BeneficiaryDetails entry before a new adapter is built from it.
     */
    var modelArrayList:ArrayList<Linkbank> = ArrayList()
    /**
     * Null until the first reply reaches fetchData's callback, and replaced by a new instance on
     * every reply, including the empty ones made for no data or a parse error; the safe call in
     * setButtonListner covers the null case.
     */
    internal var adapter: LinkBankAdapter? = null



    /**
     * Order matters: initItems must fill the lateinit views before setMyTheme and setData read
     * them, and DatabaseAdapter.init runs before setMyTheme calls DatabaseAdapter.getInstance().
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context = this
        AppConstant.setStatusBarColor(context, window)
        setContentView(R.layout.activity_bank_list)
        DatabaseAdapter.init()
        initItems()
        setMyTheme()
        setData()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so coming back from SearchBankActivity (the add icon) reloads the
        // list.
        fetchData()




    }




    /**
     * At this point adapter is still null, so the list starts empty until fetchData's callback
     * sets a real adapter.
     */
    private fun setData() {
        recylerView.layoutManager=LinearLayoutManager(context)
        recylerView.adapter=adapter
    }

    /**
     * The base call already finishes the activity; finishAndOpenBackActivity then starts the
     * previous screen explicitly.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finishAndOpenBackActivity()
    }

    private fun finishAndOpenBackActivity() {
        finish()
        // Compared as text: only the exact string "true" leads to CardDetailsActivity, and any
        // other value, including empty, leads to FundTransferOptionsActivity.
        if (AppConstant.isGiftCard.equals("true")) {
            startActivity(Intent(this, CardDetailsActivity::class.java))
        } else {
            startActivity(Intent(this, FundTransferOptionsActivity::class.java))
        }
    }

    /**
     * Sets the starting state, with the list visible and both the empty view and btnNext hidden
     * until data arrives.
     */
    private fun initItems() {
        loadingDialog = CustomLoadingDialog(context)
        imgEmptyView = findViewById(R.id.no_lead_imageview)
        recylerView = findViewById(R.id.rv_payment_bank_account)
        txtRight = findViewById(R.id.textRight)
        txtTitle = findViewById(R.id.textTitle)
        toolbar = findViewById(R.id.appBarLayout)

        imgProgress = findViewById(R.id.imgProgress)
        imgLogo = findViewById(R.id.imgLogo)
        imgOption = findViewById(R.id.img_option)
        imgBack = findViewById(R.id.imgBack)
        txtErrorMsg = findViewById(R.id.no_lead_textview)
        txtErrorMsg.text=getString(R.string.str_record_not_available)
        emptyView = findViewById(R.id.emptyView)
        emptyView.visibility = View.GONE

        recylerView.visibility = View.VISIBLE

        btnNext = findViewById(R.id.btn_next)
        btnNext.visibility = View.GONE
    }

    /**
     * Colors come from SharedPreferences with an empty-string default, so an unsaved key passes ""
     * to the AppConstant setters.
     */
    private fun setMyTheme() {
        AppConstant.setTexColor(
            txtRight,
            SharedPreferencesManager.getStringValue(context, AppConstant.GetDesignAPIKeys.APP_TOOLBAR_TEXT_COLOR.getKey(), "")
        )
        AppConstant.setBackgroungcolor(
            toolbar,
            SharedPreferencesManager.getStringValue(context, AppConstant.DesignAPIKeys.APP_TOOLBAR_COLOR.getKey(), "")
        )
        AppConstant.setTexColor(
            btnNext,
            SharedPreferencesManager.getStringValue(context, AppConstant.DesignAPIKeys.APP_TEXT_COLOR.getKey(), "")
        )

        AppConstant.setTitlebarLogo(context, imgLogo, imgProgress)
        AppConstant.setTintColor(context, imgBack)
        AppConstant.setTintColor(context, imgOption)
        AppConstant.setTexColor(
            txtTitle,
            SharedPreferencesManager.getStringValue(
                context,
                AppConstant.GetDesignAPIKeys.APP_TOOLBAR_TEXT_COLOR.getKey(),
                ""
            )
        )

        AppConstant.setTexColor(
            txtErrorMsg,
            SharedPreferencesManager.getStringValue(
                context,
                AppConstant.GetDesignAPIKeys.APP_TOOLBAR_TEXT_COLOR.getKey(),
                ""
            )
        )
        AppConstant.setTexColor(
            btnNext,
            SharedPreferencesManager.getStringValue(
                context,
                AppConstant.GetDesignAPIKeys.APP_TOOLBAR_TEXT_COLOR.getKey(),
                ""
            )
        )




        AppConstant.setTintColorForReferralHistoryIcon(context, imgEmptyView)
        AppConstant.setButtonBorderWallet(context, btnNext)

        // Looks up a screen title in the local database under the stored company code, defaulting
        // the code to "0000" when none is saved.
        var linkedBankAcc = DatabaseAdapter.getInstance().getTitleName(
            "scr_title_linked_bank_account",
            SharedPreferencesManager.getStringValue(context, AppConstant.GetDesignAPIKeys.COMPANY_CODE.getKey(), "0000")

        )

        // Guards against both the literal text "null" and an empty result; either one falls back
        // to the bundled string resource.
        if (linkedBankAcc != "null" && linkedBankAcc.isNotEmpty()) {
            txtTitle.text = linkedBankAcc
        } else {
            txtTitle.text = getString(R.string.linked_bank_account)
        }

        imgBack.setOnClickListener {
            finishAndOpenBackActivity()
        }

        txtRight.visibility = View.INVISIBLE

        imgOption.visibility=View.VISIBLE

        imgOption.setImageResource(R.drawable.ic_action_add)


        // The new screen adds accounts; when the user returns, onResume fetches the list again.
        imgOption.setOnClickListener {
            startActivity(Intent(context, SearchBankActivity::class.java))
        }

        setButtonListner()
    }

    private fun setButtonListner() {
        btnNext.setOnClickListener{

            // selectedItem is null when no row has been picked, and the safe call also covers an
            // adapter that is still null before the first reply.
            if (adapter?.selectedItem != null) {


                var name=adapter!!.selectedItem.beneficiaryName

                var bank_name=adapter!!.selectedItem.bankName

                var accNo=adapter!!.selectedItem.accountNumber

                var paymentMethod=adapter!!.selectedItem.paymentMethods

                // Finishing first removes this list from the back stack, so back from the next
                // screen does not land here.
                finish()


                // Both targets get the same extras: the selected account's fields, its beneficiary
                // id, and PAYMENT_METHOD_ID copied unchanged from the intent that opened this
                // screen (null if it was absent).
                if (AppConstant.isGiftCard.equals("true")) {
                    startActivity(Intent(this,GiftCardTransferActivity::class.java)
                        .putExtra(AppConstant.NAME,name)
                        .putExtra(AppConstant.BANK_NAME,bank_name)
                        .putExtra(AppConstant.ACCOUNT_NUMBER,accNo)
                        .putExtra(AppConstant.PAYMENT_METHOD,paymentMethod)
                        .putExtra(AppConstant.PAYMENT_METHOD_ID,intent.getStringExtra(AppConstant.PAYMENT_METHOD_ID))
                        .putExtra(AppConstant.BENI_ID, adapter!!.selectedItem.beneficiaryId)
                    )

                } else {
                    startActivity(Intent(this,BankPaymentActivity::class.java)
                        .putExtra(AppConstant.NAME,name)
                        .putExtra(AppConstant.BANK_NAME,bank_name)
                        .putExtra(AppConstant.ACCOUNT_NUMBER,accNo)
                        .putExtra(AppConstant.PAYMENT_METHOD,paymentMethod)
                        .putExtra(AppConstant.PAYMENT_METHOD_ID,intent.getStringExtra(AppConstant.PAYMENT_METHOD_ID))
                        .putExtra(AppConstant.BENI_ID, adapter!!.selectedItem.beneficiaryId)

                    )

                }



            }
            else
            {

                Toast.makeText(context,"Please select bank account",Toast.LENGTH_SHORT).show()
            }
        }
    }


    /**
     * Shows the loading dialog, builds the request body, and hands it to the API call with a
     * callback that fills the list or shows the empty view.
     */
    private fun fetchData() {

        loadingDialog.show()
        // Passed as the first argument to the API call and left empty.
        val map = HashMap<Any, Any>()


        // Shape:
        // {"GetLinkedBankAccounts":{"Request":{"IssuerAccountNumber":…, "RecipientUserId":…}}}. If
        // building it throws, an empty body is sent.
        val requestBody: String = try {
            /* {"GetLinkedBankAccounts":{"Request":{"IssuerAccountNumber": "float account number",
            "RecipientUserId": "Recipient User ID"}}}*/

            val requestFields = JSONObject()
            // Missing preferences are sent as empty strings rather than omitted, so the request
            // always carries both keys.
            requestFields.put("IssuerAccountNumber", SharedPreferencesManager.getStringValue(context,"spn_acc_no",""))
            requestFields.put("RecipientUserId", SharedPreferencesManager.getStringValue(context, "xtrm_pat_user_id", ""))

            val request = JSONObject()
            request.put("Request", requestFields)

            val jobject = JSONObject()
            jobject.put("GetLinkedBankAccounts", request)
            jobject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            ""
        }

        // Only sizes are logged: the body and the reply carry account numbers and user ids.
        Log.e("BODY", "Request body: ${requestBody.length} chars")

        // Both callbacks hide the loading dialog before doing anything else, so it closes whether
        // the call succeeds, fails or returns unparsable text.
        val webservice: OnResultReceived = object : OnResultReceived {
            override fun onResult(result: String) {
                Log.e("XTRM Wallet User Info: ", "${result.length} chars")
                loadingDialog.hide()
                try {
                    // Clearing first keeps repeated resumes from appending duplicates of the same
                    // accounts.
                    modelArrayList.clear()
                    val jobject = JSONObject(result)
                        .getJSONObject("GetLinkedBankAccountsResponse")
                        .getJSONObject("GetLinkedBankAccountsResult")
                    // Success is compared as the string "true"; any other value skips parsing,
                    // leaving the list empty so the empty view is shown.
                    if (jobject.getJSONObject("OperationStatus").getString("Success") == "true") {
                        val jbeni = jobject.getJSONObject("Beneficiary")
                        val jsonArrayBeni = jbeni.getJSONArray("BeneficiaryDetails")
                        // Each key read uses getString or getJSONObject, so one missing field in
                        // any entry throws and jumps to the catch. Entries already added stay in
                        // modelArrayList until the next clear, but the screen shows only the empty
                        // view.
                        for (i in 0 until jsonArrayBeni.length()) {
                            val listModel: JSONObject = jsonArrayBeni.getJSONObject(i)
                            val model = Linkbank()
                            model.setBeneficiaryId(listModel.getString("BeneficiaryId"))
                            model.setBeneficiaryName(listModel.getString("BeneficiaryName"))
                            model.setCurrency(listModel.getString("Currency"))
                            model.setCountry(listModel.getString("Country"))
                            model.setTransferFee(listModel.getString("TransferFee"))
                            model.setPaymentMethods(listModel.getJSONObject("PaymentMethods").getString("Payment"))
                            val jbank = listModel.getJSONObject("BankDetails")
                                .getJSONObject("BeneficiaryBankInformation")
                            model.setAccountNumber(jbank.getString("AccountNumber"))
                            model.setBankName(jbank.getString("BankName"))
                            model.setBranchName(jbank.getString("BranchName"))
                            // Every row starts unselected, so after each reload the user must pick
                            // an account again before btnNext proceeds.
                            model.setSelected(false)
                            modelArrayList.add(model)
                        }
                    }
                    Log.e("Size", modelArrayList.size.toString())

                    // For example, a reply with two BeneficiaryDetails gives size 2, which shows
                    // the list and btnNext and attaches a new adapter; zero entries take the else
                    // branch.
                    if (modelArrayList.size > 0) {

                        recylerView.visibility = View.VISIBLE
                        emptyView.visibility = View.GONE
                        btnNext.visibility = View.VISIBLE

                        adapter = LinkBankAdapter(context, modelArrayList)
                        recylerView.adapter = adapter
                        adapter!!.notifyDataSetChanged()
                    } else {
                        // This empty adapter is not attached to the RecyclerView, which is hidden
                        // instead. It still replaces the field, so selectedItem checks see the new
                        // adapter.
                        adapter = LinkBankAdapter(context,ArrayList<Linkbank>())
                        recylerView.visibility = View.GONE
                        emptyView.visibility = View.VISIBLE
                        btnNext.visibility = View.GONE
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    adapter = LinkBankAdapter(context,ArrayList<Linkbank>())
                    recylerView.visibility=View.GONE
                    emptyView.visibility=View.VISIBLE
                    btnNext.visibility = View.GONE
                }
            }

            // A failure only shows the message, leaving the previous list, adapter and visibility
            // as they were.
            override fun onFailed(result: String) {
                loadingDialog.hide()
                Toast.makeText(context, result, Toast.LENGTH_SHORT).show()
            }
        }
        // The created object is not kept; its construction is relied on to post requestBody to the
        // XTRM_GETLINKEDBANKACCOUNTS endpoint and report back through webservice.
        XTRMGetWalletTransactionPostApi(
            map,
            WebServices.XTRM_GETLINKEDBANKACCOUNTS,
            1,
            context,
            requestBody,
            webservice,
            true
        )

    }
}
