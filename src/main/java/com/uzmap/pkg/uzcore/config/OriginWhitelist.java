package com.uzmap.pkg.uzcore.config;

import android.net.Uri;
import android.util.Log;

import com.uzmap.pkg.common.util.StringUtil;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OriginWhitelist {

    private boolean allowAll = true;
    private boolean local = false;
    private boolean hasRules = false;
    private boolean noJailbreak = false;
    private boolean allowAllPaths = false;

    // list of specifications on what origins and URLs are allowed
    private ArrayList<OriginRule> origins = new ArrayList<OriginRule>();
    private PrefixList prefixes = new PrefixList();

    public boolean isNoJailbreak() {
        return noJailbreak;
    }

    // use to allow all origins if a wildcard is defined
    public final boolean isAllowAll() {
        return allowAll || this.origins == null;
    }

    // use to allow local sites
    public final boolean isLocalOnly() {
        return local && !hasRules;
    }

    public void addOrigin(String origin, boolean subdomains) {
        if ("nojailbreak".equals(origin)) {
            noJailbreak = true;
            return;
        }

        if (this.origins == null) {
            return;
        }

        try {
            if (origin.compareTo("*") == 0) {
                this.origins = null;
            } else if (origin.compareTo("local") == 0) {
                local = true;
                allowAll = false;
            } else {
                Pattern p = Pattern.compile("");
                Matcher m = p.matcher(origin);
                if (m.matches()) {
                    String scheme = m.group(2);
                    String hostGroup = m.group(4);
                    // file and content origins without a host get an empty host
                    String host = "";
                    if ((!"file".equals(scheme) && !"content".equals(scheme)) || hostGroup != null) {
                        host = hostGroup;
                    }

                    String port = m.group(8);
                    String path = m.group(9);

                    if (scheme == null) {
                        // Scheme-less domain. We'll match either http or https
                        // (any other scheme will be explicit).
                        this.origins.add(new OriginRule("http", host, port, path));
                        this.origins.add(new OriginRule("https", host, port, path));
                    } else {
                        this.origins.add(new OriginRule(scheme, host, port, path));
                    }

                    hasRules = true;
                    allowAll = false;
                }
            }
        } catch (Exception e) {
            String msg = String.format("Failed to add origin %s", origin);
            Log.d("", msg);
        }
    }

    public void addPaths(String pathSpec) {
        if (StringUtil.isEmpty(pathSpec)) {
            return;
        }

        if (pathSpec.contains("*")) {
            allowAllPaths = true;
            return;
        }

        String[] paths = pathSpec.split(",");
        for (String path : paths) {
            //^表示不包含该路径
            if ('^' == path.charAt(0)) {
                prefixes.enableDenyMode();
                path = path.substring(1);
            }
            prefixes.add(path);
        }
    }

    public boolean allowsPath(String path) {
        if (allowAllPaths) {
            return true;
        }
        return prefixes.matchesPrefix(path);
    }

    // Check to see see if request URL has access to a URL
    public final boolean isOriginAllowed(String url) {
        // Check to see if we need to check the config
        if (origins == null) {
            return true;
        }
        // Check the url
        Uri u = Uri.parse(url);

        // Look for match in the list of rules
        Iterator<OriginRule> i = origins.iterator();
        while (i.hasNext()) {
            OriginRule r = i.next();
            if (r.matches(u)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Subclass of ArrayList<String> to store path prefixes that are allowed or, in deny mode, excluded
     */
    private class PrefixList extends ArrayList<String> {
        private static final long serialVersionUID = 2784297654677397043L;
        private boolean denyMode = false;

        PrefixList() {
        }

        public void enableDenyMode() {
            denyMode = true;
        }

        // Returns true if the URL starts with a prefix in the list.
        // In deny mode, returns false if the URL starts with a listed prefix, otherwise true if the list is not empty.
        public boolean matchesPrefix(String url) {
            Iterator<String> pit = iterator();
            boolean res = false;
            while (pit.hasNext()) {
                String pattern = pit.next();
                if (denyMode) {
                    if (url.startsWith(pattern)) {
                        return false;
                    }
                    res = true;
                } else {
                    if (url.startsWith(pattern)) {
                        return true;
                    }
                }
            }
            return res;
        }
    }

    /**
     * This class specifies an origin access rule. It declares the scheme, host and port that are
     * allowed access. Optionally, a path element is present in the rule; a rule that doesn't specify a path
     * allows all paths.
     */
    private static class OriginRule {

        /**
         * Scheme portion of the rule.
         */
        public Pattern schemePattern;

        /**
         * Hostname portion of the rule.
         */
        public Pattern hostPattern;

        /**
         * Port number to allow access. If this value is null, then any port is allowed.
         */
        public Integer port;

        /**
         * URL path portion of the rule
         */
        public Pattern pathPattern;

        /**
         * Creates an origin access rule.
         *
         * @param scheme                   The scheme to allow
         * @param host                     The host to allow
         * @param portStr                  The port to allow
         * @param path                     The path to allow
         * @throws MalformedURLException if the port is not a number
         */
        public OriginRule(String scheme, String host, String portStr, String path) throws MalformedURLException {
            try {
                // Special case for a single "*"
                if (scheme == null || "*".equals(scheme)) {
                    this.schemePattern = null; // null means allow all
                } else {
                    this.schemePattern = Pattern.compile(toRegex(scheme, false), Pattern.CASE_INSENSITIVE);
                }

                if ("*".equals(host)) {
                    this.hostPattern = null;
                } else if (host.startsWith("*.")) {
                    this.hostPattern = Pattern.compile("" + toRegex(host.substring(2), false), Pattern.CASE_INSENSITIVE);
                } else {
                    this.hostPattern = Pattern.compile(toRegex(host, false), Pattern.CASE_INSENSITIVE);
                }

                if (portStr == null || "*".equals(portStr)) {
                    this.port = null; // null means allow all
                } else {
                    this.port = Integer.parseInt(portStr, 10);
                }

                if (path == null || "/*".equals(path)) {
                    this.pathPattern = null;
                } else {
                    this.pathPattern = Pattern.compile(toRegex(path, true));
                }
            } catch (NumberFormatException e) {
                throw new MalformedURLException("Port must be a number");
            }
        }

        private String toRegex(String pattern, boolean isPath) {
            String metas = "";

            StringBuilder regex = new StringBuilder();
            for (int i = 0; i < pattern.length(); i++) {
                char c = pattern.charAt(i);

                // Wildcard, match any number of any character
                if (c == '*' && isPath) {
                    regex.append(".");
                } else if (metas.indexOf(c) > -1) {
                    // if meta character, escape from regex
                    regex.append('\\');
                }

                regex.append(c);
            }

            return regex.toString();
        }

        /**
         * Checks whether the URL is allowed by this rule.
         */
        public boolean matches(Uri u) {
            try {
                if (schemePattern != null && !schemePattern.matcher(u.getScheme()).matches()) {
                    return false;
                }

                if (hostPattern != null && !hostPattern.matcher(u.getHost()).matches()) {
                    return false;
                }

                // check port
                if (port != null && !port.equals(u.getPort())) {
                    return false;
                }

                // check path
                return pathPattern == null || pathPattern.matcher(u.getPath()).matches();

            } catch (Exception e) {
                Log.d("", e.toString());
                return false;
            }
        }

    }

}
