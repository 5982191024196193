package com.ixsalia.network;

/**
 * The raw text of a server answer, as the version screens receive it; they parse it themselves.
 */
public class NetworkResponse {
    private final String content;

    public NetworkResponse(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
