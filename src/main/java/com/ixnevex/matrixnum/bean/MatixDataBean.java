/*
 * matrixInfos has no default, so it is null when the answer omits "list"; MatrixGroupBinder checks
 * for that case.
 */
package com.ixnevex.matrixnum.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A block of media accounts (grid, banner or field), laid out by templateConf.style. */
public class MatixDataBean {
    @SerializedName("title")
    public String title;

    @SerializedName("template_conf")
    public TemplateConf templateConf;

    @SerializedName("list")
    public List<MatrixInfo> matrixInfos;
}
