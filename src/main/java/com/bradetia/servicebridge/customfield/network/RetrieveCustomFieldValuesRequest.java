/*
 * Describes the RetrieveCustomFieldValues network call for a set of parent entities of one type.
 * The entity type goes out as an ordinary parameter and the ids as a comma-joined large parameter.
 * Both are built afresh on each getter call from the fields set in the constructor. Customer and
 * Location are the only values the ParentType annotation allows, and it is checked only at source
 * level.
 */
package com.bradetia.servicebridge.customfield.network;

import androidx.annotation.IntDef;
import androidx.collection.SimpleArrayMap;

import com.bradetia.core.network.NetworkRequest;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public class RetrieveCustomFieldValuesRequest implements NetworkRequest<RetrieveCustomFieldValuesResponse> {
    public static final int Customer = 0;
    public static final int Location = 8;

    @IntDef({ Customer, Location })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ParentType { }

    @ParentType
    private int _parentType;

    private Collection<Long> _parentIds = Collections.emptyList();

    public RetrieveCustomFieldValuesRequest(@ParentType int parentType, Collection<Long> parentIds) {
        this._parentType = parentType;
        this._parentIds = parentIds;
    }

    @Override
    public String getName() {
        return "RetrieveCustomFieldValues";
    }

    @Override
    public SimpleArrayMap<String, String> getParameters() {
        return new SimpleArrayMap<String, String>() {{
            put("EntityType", String.valueOf(_parentType));
        }};
    }

    @Override
    public SimpleArrayMap<String, String> getLargeParameters() {
        return new SimpleArrayMap<String, String>() {{
            put("EntityIds", collectionToString(_parentIds));
        }};
    }

    /**
     * Joins with commas and no spaces, in the collection's iteration order: ids 12, 40, 7 give
     * "12,40,7", one id gives just "12", and an empty collection gives "".
     */
    private String collectionToString(Collection c) {
        StringBuilder sb = new StringBuilder();
        Iterator it = c.iterator();
        if (it.hasNext()) {
            sb.append(it.next().toString());
        }
        while (it.hasNext()) {
            sb.append("," + it.next().toString());
        }

        return sb.toString();
    }
}
