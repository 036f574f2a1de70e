/*
 * Holds only id 0 for _all, which DataBinderMapperImpl.convertBrIdToString turns back into its
 * name.
 */
package com.pelnelix.ventures.tm_news;

/**
 * The news module's data-binding variable ids, as the binding compiler would list them: its
 * bindings declare no variables, so only _all (a whole-binding change) is here.
 */
public class BR {
    public static final int _all = 0;
}
