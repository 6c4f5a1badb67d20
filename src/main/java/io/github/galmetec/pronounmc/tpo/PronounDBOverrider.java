/*
 * Looks up a player's pronouns by UUID from a PronounDB-style HTTP endpoint and turns the returned
 * short code into a list of pronoun words. A single static method builds the request, reads the
 * whole body on a 200 response, logs it, then extracts the code by splitting on double quotes
 * instead of parsing JSON. Callers get an empty list for "unspecified", and null for an unknown
 * code, a too-short body or an IOException.
 */
package io.github.galmetec.pronounmc.tpo;

import io.github.galmetec.pronounmc.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class PronounDBOverrider {
    public static List<String> fetch(UUID playerUUID) {
        try {
            String responseContent = "";
            // The base URL can be replaced through the pronoundb.url system property, and the UUID
            // is appended in its standard string form.
            URL url = new URL(System.getProperty("pronoundb.url", "https://pronoundb.org") + "/api/v1/lookup?platform=minecraft&id=" + playerUUID);
            HttpURLConnection http = (HttpURLConnection) url.openConnection();
            http.setRequestMethod("GET");
            
            // On any other status the body stays empty, which splits into a single token, so null
            // is returned below.
            if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
                try (BufferedReader in = new BufferedReader(new InputStreamReader(http.getInputStream()))) {
                    String inputLine;
                    StringBuffer response = new StringBuffer();

                    // Lines are joined without their line breaks, which does not affect the
                    // quote-based split.
                    while ((inputLine = in.readLine()) != null) {
                        response.append(inputLine);
                    }

                    responseContent = response.toString();
                }
            }

            Utils.log(responseContent, true);
            http.disconnect();

            // The pronoun code is the fourth quote-delimited token of the JSON response
            String[] tokens = responseContent.split("\"");
            // For a body like {"pronouns":"hh"}, the tokens are "{", "pronouns", ":", "hh", "}",
            // so tokens[3] is "hh".
            if (tokens.length < 4) {
                return null;
            }

            switch (tokens[3]) {
                // Each case returns a new ArrayList, so callers may modify the result; an empty
                // list stays distinct from the null used for failures.
                case "unspecified": return new ArrayList<>();
                case "hh": return new ArrayList<>(Arrays.asList("he", "him"));
                case "hi": return new ArrayList<>(Arrays.asList("he", "it"));
                case "hs": return new ArrayList<>(Arrays.asList("he", "she"));
                case "ht": return new ArrayList<>(Arrays.asList("he", "they"));
                case "ih": return new ArrayList<>(Arrays.asList("it", "him"));
                case "ii": return new ArrayList<>(Arrays.asList("it", "its"));
                case "is": return new ArrayList<>(Arrays.asList("it", "she"));
                case "it": return new ArrayList<>(Arrays.asList("it", "they"));
                case "shh": return new ArrayList<>(Arrays.asList("she", "he"));
                case "sh": return new ArrayList<>(Arrays.asList("she", "her"));
                case "si": return new ArrayList<>(Arrays.asList("she", "it"));
                case "st": return new ArrayList<>(Arrays.asList("she", "they"));
                case "th": return new ArrayList<>(Arrays.asList("they", "he"));
                case "ti": return new ArrayList<>(Arrays.asList("they", "it"));
                case "ts": return new ArrayList<>(Arrays.asList("they", "she"));
                case "tt": return new ArrayList<>(Arrays.asList("they", "them"));
                case "any": return new ArrayList<>(Arrays.asList("any"));
                case "other": return new ArrayList<>(Arrays.asList("other"));
                case "ask": return new ArrayList<>(Arrays.asList("ask"));
                case "avoid": return new ArrayList<>(Arrays.asList("username"));
                default: return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
