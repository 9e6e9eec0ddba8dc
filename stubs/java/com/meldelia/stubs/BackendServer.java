// A stand-in for the app's backend server, which can't be had here: answers from stubs/backend-data.json.
package com.meldelia.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Endpoints (paths under the base url): POST form api/login, api/design_settings, api/sales_reps,
 * api/products, api/notes, api/share_permission; POST JSON api/xtrm/linked_bank_accounts;
 * GET api/language?company_code=&lang=, privacy_policy.html, img/*.png. A missing form field
 * answers 400 {"success":"0","message":"<field> is required"}.
 */
public class BackendServer {
    private static final String[] SHARE_TARGETS = {"facebook", "twitter", "email", "whatsapp", "sms", "nextdoor"};
    private static String base;
    private static JsonObject data;
    private static File dir;

    // Serves 127.0.0.1:port once per JVM and returns its base url.
    public static synchronized String start(int port) {
        if (base != null) return base;
        File file = new File(System.getProperty("meldelia.stubs.data", "stubs/backend-data.json")).getAbsoluteFile();
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, JsonObject.class);
            dir = file.getParentFile();
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", BackendServer::handle);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        } catch (BindException e) {
            // The port is served already, e.g. by main() in another process.
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return base = "http://127.0.0.1:" + port + "/";
    }

    public static void main(String[] args) {
        System.out.println("Backend stand-in at " + start(URI.create(System.getProperty("meldelia.server", "http://127.0.0.1:18089/")).getPort()));
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String host = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
        if (path.matches("/img/\\w+\\.png") && new File(dir, path).isFile()) {
            send(ex, 200, "image/png", Files.readAllBytes(new File(dir, path).toPath()));
            return;
        }
        if (path.equals("/privacy_policy.html")) {
            send(ex, 200, "text/html; charset=utf-8", data.get("privacy_policy").getAsString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        int status = 200;
        JsonObject answer;
        try {
            switch (path) {
                case "/api/login": answer = login(form(body)); break;
                case "/api/design_settings": answer = design(form(body), host); break;
                case "/api/sales_reps": answer = salesReps(form(body)); break;
                case "/api/products": answer = products(form(body)); break;
                case "/api/notes": answer = notes(form(body)); break;
                case "/api/share_permission": answer = share(form(body)); break;
                case "/api/xtrm/linked_bank_accounts": answer = bankAccounts(body); break;
                case "/api/language": answer = language(form(ex.getRequestURI().getRawQuery())); break;
                default: status = 404; answer = reply("0", "No such page: " + path, null);
            }
        } catch (RuntimeException e) {
            status = 400;
            answer = reply("0", e instanceof IllegalArgumentException ? e.getMessage() : "Bad request", null);
        }
        send(ex, status, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    // Email and password, or the facebook id when provider is "facebook" (unknown id: success "2").
    private static JsonObject login(Map<String, String> form) {
        String code = need(form, "company_code");
        boolean facebook = "facebook".equals(form.get("provider"));
        String id = facebook ? need(form, "provider_id") : need(form, "email");
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            boolean match = facebook ? id.equals(text(user, "facebook_id"))
                    : id.equalsIgnoreCase(text(user, "email")) && text(user, "password").equals(form.get("password"));
            if (match && code.equals(text(user, "company_code"))) {
                JsonObject result = user.deepCopy();
                result.remove("password");
                result.remove("facebook_id");
                // the company's suggested share messages come with the user, as the share screen reads them first
                JsonObject share = company(code).getAsJsonObject("share");
                for (String key : new String[]{"share_referral_message", "become_advocate_message"}) {
                    result.addProperty(key, text(share, key));
                }
                return reply("1", "Welcome " + text(user, "first_name"), result);
            }
        }
        return facebook ? reply("2", "No account for this Facebook user yet", null) : reply("0", "Invalid email or password", null);
    }

    // The design and privacy settings; image settings and policy addresses, where given, are paths under this server.
    private static JsonObject design(Map<String, String> form, String host) {
        String code = need(form, "company_code");
        JsonObject company = company(code);
        if (company == null) return reply("0", "Invalid company code " + code, null);
        JsonObject result = company.getAsJsonObject("design").deepCopy();
        for (String key : new String[]{"app_icon", "app_logo", "app_background_image", "android_privacy_policy", "privacy_policy_url"}) {
            if (result.has(key)) result.addProperty(key, host + text(result, key));
        }
        result.addProperty("company_code", code);
        result.addProperty("company_id", text(company, "company_id"));
        return reply("1", "Company found", result);
    }

    private static JsonObject salesReps(Map<String, String> form) {
        JsonObject company = company(need(form, "company_code"));
        if (company == null) return reply("0", "Invalid company code", null);
        JsonArray reps = company.getAsJsonArray("sales_reps");
        return reply("1", reps.size() + " sales reps", reps);
    }

    private static JsonObject products(Map<String, String> form) {
        JsonObject company = companyById(need(form, "company_id"));
        if (company == null) return reply("0", "Unknown company", null);
        JsonArray products = company.getAsJsonArray("products");
        return reply("1", products.size() == 0 ? "No products found" : products.size() + " products", products);
    }

    private static JsonObject notes(Map<String, String> form) {
        JsonArray notes = data.getAsJsonObject("leads").getAsJsonArray(need(form, "lead_id"));
        if (notes == null) notes = new JsonArray();
        return reply("1", notes.size() == 0 ? "No notes" : notes.size() + " notes", notes);
    }

    // Targets "1"/"0", the share settings and the user's share links.
    private static JsonObject share(Map<String, String> form) {
        JsonObject company = companyById(need(form, "company_id"));
        JsonObject user = user(need(form, "user_id"));
        if (company == null || user == null || !text(user, "company_id").equals(text(company, "company_id"))) {
            return reply("0", "Unknown user", null);
        }
        JsonObject settings = company.getAsJsonObject("share");
        JsonObject result = settings.deepCopy();
        result.remove("link");
        result.remove("advocate_link");
        String ref = "?ref=" + text(user, "user_id");
        for (String target : SHARE_TARGETS) {
            result.addProperty(target + "_share_link", text(settings, "link") + ref + "&via=" + target);
        }
        result.addProperty("add_advocate", text(settings, "advocate_link") + ref);
        result.addProperty("your_refer_code", text(user, "refer_code"));
        return reply("1", "Share settings", result);
    }

    // Shape read by BankListActivity; an unknown recipient answers Success "false".
    private static JsonObject bankAccounts(String body) {
        JsonObject request = new Gson().fromJson(body, JsonObject.class)
                .getAsJsonObject("GetLinkedBankAccounts").getAsJsonObject("Request");
        JsonArray accounts = data.getAsJsonObject("bank_accounts").getAsJsonArray(text(request, "RecipientUserId"));
        JsonObject status = new JsonObject();
        status.addProperty("Success", accounts == null ? "false" : "true");
        JsonObject result = new JsonObject();
        result.add("OperationStatus", status);
        if (accounts == null) {
            status.addProperty("Message", "Unknown recipient user");
        } else {
            JsonArray details = new JsonArray();
            for (JsonElement element : accounts) {
                JsonObject a = element.getAsJsonObject();
                JsonObject d = new JsonObject();
                d.addProperty("BeneficiaryId", text(a, "id"));
                d.addProperty("BeneficiaryName", text(a, "name"));
                d.addProperty("Currency", text(a, "currency"));
                d.addProperty("Country", text(a, "country"));
                d.addProperty("TransferFee", text(a, "fee"));
                d.add("PaymentMethods", wrap("Payment", new JsonPrimitive(text(a, "payment"))));
                JsonObject bank = new JsonObject();
                bank.addProperty("AccountNumber", text(a, "account"));
                bank.addProperty("BankName", text(a, "bank"));
                bank.addProperty("BranchName", text(a, "branch"));
                d.add("BankDetails", wrap("BeneficiaryBankInformation", bank));
                details.add(d);
            }
            result.add("Beneficiary", wrap("BeneficiaryDetails", details));
        }
        return wrap("GetLinkedBankAccountsResponse", wrap("GetLinkedBankAccountsResult", result));
    }

    // {"data":[{"key":..,"value":..}]} for the company's titles in that language.
    private static JsonObject language(Map<String, String> query) {
        String code = need(query, "company_code");
        JsonObject company = company(code);
        if (company == null) throw new IllegalArgumentException("Invalid company code " + code);
        JsonObject titles = company.getAsJsonObject("titles").getAsJsonObject(need(query, "lang"));
        JsonArray list = new JsonArray();
        if (titles != null) {
            for (Map.Entry<String, JsonElement> title : titles.entrySet()) {
                JsonObject item = new JsonObject();
                item.addProperty("key", title.getKey());
                item.add("value", title.getValue());
                list.add(item);
            }
        }
        return wrap("data", list);
    }

    private static JsonObject company(String code) {
        return data.getAsJsonObject("companies").getAsJsonObject(code);
    }

    private static JsonObject companyById(String id) {
        for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("companies").entrySet()) {
            if (id.equals(text(entry.getValue().getAsJsonObject(), "company_id"))) return entry.getValue().getAsJsonObject();
        }
        return null;
    }

    private static JsonObject user(String userId) {
        for (JsonElement element : data.getAsJsonArray("users")) {
            if (userId.equals(text(element.getAsJsonObject(), "user_id"))) return element.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject reply(String success, String message, JsonElement result) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", success);
        answer.addProperty("message", message);
        if (result != null) answer.add("result", result);
        return answer;
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(key, value);
        return object;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String need(Map<String, String> form, String key) {
        String value = form.getOrDefault(key, "").trim();
        if (value.isEmpty()) throw new IllegalArgumentException(key + " is required");
        return value;
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> form = new HashMap<>();
        if (encoded == null) return form;
        for (String pair : encoded.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                form.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }
}
