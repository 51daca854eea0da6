/*
 * Shared answer of the update calls: a success flag and a list of message strings.
 */
package com.quarador.api.response;

import java.util.List;

public class BaseResponse {

    private boolean success;
    private List<String> message;

    public boolean isSuccess() {
        return success;
    }

    public List<String> getMessage() {
        return message;
    }
}
