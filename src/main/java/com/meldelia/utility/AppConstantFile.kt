/*
 * Requests the product list for the stored company and user and parses the answer into the shared
 * AppConstant.productList. When the result is non-empty, it restarts the product screen. The list
 * is cleared at the start of each answer, so a parse failure leaves it empty, or partly filled
 * when an item fails midway. Network errors reach onFailed, which only shows a toast and leaves
 * the list as it was.
 */
package com.meldelia.utility

import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.android.volley.Request
import com.meldelia.Callback.OnResultReceived
import com.meldelia.activity.ProductActivity
import com.meldelia.api.PostApi
import com.meldelia.api.ResponseParser
import com.meldelia.api.WebServices
import com.meldelia.constants.AppConstant
import com.meldelia.model.ProductTierResult
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object AppConstantFile {
    /**
     * Fetches the company's products into AppConstant.productList, then replaces the open
     * ProductActivity by a new one in the same mode, which shows the cached list.
     */
    fun getProductTireLevel(context: Context, showDialog: Boolean, isProductListOpen: Boolean) {
        // Missing preferences fall back to empty strings, so the request is still sent when either
        // value was never stored.
        val params = hashMapOf(
            "company_id" to SharedPreferencesManager.getStringValue(context, "company_id", ""),
            "user_id" to SharedPreferencesManager.getStringValue(context, "user_id", "")
        )
        PostApi(params, WebServices.PRODUCT_LIST, Request.Method.POST, context, object : OnResultReceived {
            override fun onResult(result: String) {
                AppConstant.productList.clear()
                try {
                    val main = JSONObject(result)
                    // A missing or non-array result key becomes an empty array, which leads to the
                    // empty-list branch and the server's message. If message is absent too,
                    // getString throws and the catch shows the generic text instead.
                    val products = main.optJSONArray("result") ?: JSONArray()
                    for (i in 0 until products.length()) {
                        val product = products.getJSONObject(i)
                        // getString throws JSONException when product_id or product_name is
                        // missing. That ends the loop with the earlier items still in the list.
                        AppConstant.productList.add(ProductTierResult(product.getString("product_id"), product.getString("product_name")))
                    }
                    // An empty list would start a screen that fetches again: say so instead.
                    if (AppConstant.productList.isEmpty()) {
                        ResponseParser.showMessage(context, main.getString("message"))
                        return
                    }
                } catch (e: JSONException) {
                    ResponseParser.showMessage(context, "Unexpected answer from the server")
                    return
                }
                // The broadcast goes out before startActivity, so every receiver of
                // FINISH_ACTIVITY is told to close before the fresh screen is started.
                context.sendBroadcast(Intent("FINISH_ACTIVITY"))
                // isProductListView is 0 when isProductListOpen is true and 1 when it is false.
                context.startActivity(Intent(context, ProductActivity::class.java)
                    .putExtra("isProductListView", if (isProductListOpen) 0 else 1))
            }

            override fun onFailed(error: String) {
                // The product list is cleared only in onResult, so a failure keeps whatever it
                // held before.
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
            }
        }, showDialog)
    }
}
