package com.pelnelix.ventures.bean;

import com.pelnelix.ventures.api.TMResponse;

/**
 * Answer to an SMS validate-code request: {"code":200,"msg":"...","data":...}. Code 200 means the
 * code was sent.
 */
public class TMValidateCode extends TMResponse {
}
