/*
 * Queries a remote VIP service over HTTP GET for one user and turns the form-encoded reply into a
 * map. The URL combines the configured host and protocol version with the caller's token and
 * session, and every failure path returns null instead of throwing.
 */
package com.cyvolio.vip.query.cmd;

import com.cyvolio.vip.operation.constants.Constants;
import com.cyvolio.vip.operation.util.HttpGetterAndSender;

import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QueryVipCmd {
    private static final Logger log = LoggerFactory
            .getLogger(QueryVipCmd.class);


    public static HashMap<String, String> query(String userId, String secure,
                                                String sessionId) {
        // A null user returns before any network call.
        if (userId == null)
            return null;
        StringBuffer reqSb = new StringBuffer(Constants.vipqueryhost).append(
                "?userid=").append(userId).append("&protocol_version=").append(
                Constants.protocol_version).append("&secure=").append(secure)
                .append("&sessionid=").append(sessionId);

        String url = reqSb.toString();
        // the full url carries the secure token and session id, so only the user is logged
        log.info("query vip userid:{}", userId);
        try {
            String resp = HttpGetterAndSender.sendGet(url);
            log.info("query vip resp:{}", resp);
            if (resp == null)
                return null;
            return getNameAndValuePairMap(resp);
        } catch (Exception e) {
            log.error("", e);
            return null;
        }
    }

    // parses "name1=value1&name2=value2..." into a map; null if the pairs don't add up
    private static HashMap<String, String> getNameAndValuePairMap(String s) {
        if (s == null || "".equals(s))
            return null;
        // Splitting on both separators flattens the reply into alternating tokens, e.g. "a=1&b=2"
        // gives [a,1,b,2]; trailing empty tokens are dropped, so "a=" yields an odd count.
        String[] nvp = s.split("[=&]");
        if (nvp.length % 2 != 0)
            return null;
        HashMap<String, String> map = new HashMap<String, String>();
        // The index advances twice per pass, so each iteration takes one pair; a repeated name
        // keeps its last value.
        for (int i = 0; i < nvp.length - 1; i++) {
            String name = nvp[i];
            i++;
            String value = nvp[i];
            map.put(name, value);
        }
        return map;
    }


    /**
     * Manual run with a fixed id and empty token and session, printing the map or null.
     */
    public static void main(String[] args) {
        String userId = "123456789";
        System.out.println(query(userId, "", ""));

    }
}
