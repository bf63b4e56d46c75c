/*
 * Binds a knowledge-base row made of a LinearLayout root with two TextViews and an ImageView.
 * inflate creates the row unattached, adds it to the parent when asked, and calls bind. bind looks
 * up the subtitle, the title and then the image by id, and builds the binding only if all three
 * exist. Otherwise it throws with the name of the first missing id.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

public final class ListItemKnowledgeBaseBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView knowledgeBaseItemSubtitleText;

    @NonNull
    public final TextView knowledgeBaseItemTitleText;

    @NonNull
    public final ImageView knowledgeBaseItemTypeImage;

    private ListItemKnowledgeBaseBinding(@NonNull LinearLayout rootView,
            @NonNull TextView knowledgeBaseItemSubtitleText,
            @NonNull TextView knowledgeBaseItemTitleText,
            @NonNull ImageView knowledgeBaseItemTypeImage) {
        this.rootView = rootView;
        this.knowledgeBaseItemSubtitleText = knowledgeBaseItemSubtitleText;
        this.knowledgeBaseItemTitleText = knowledgeBaseItemTitleText;
        this.knowledgeBaseItemTypeImage = knowledgeBaseItemTypeImage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemKnowledgeBaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemKnowledgeBaseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false and adds the view manually, so the returned root is the row
        // itself and it still gets layout params from the parent.
        View root = inflater.inflate(R.layout.list_item_knowledge_base, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemKnowledgeBaseBinding bind(@NonNull View rootView) {
        // Declared before the block so that, after any break, it holds the id of the view that was
        // not found.
        int id;
        // The order of lookups decides which id is reported. If both texts are missing, the
        // message names the subtitle id, because that lookup runs first.
        missingId: {
            id = R.id.knowledge_base_item_subtitle_text;
            TextView knowledgeBaseItemSubtitleText = ViewBindings.findChildViewById(rootView, id);
            if (knowledgeBaseItemSubtitleText == null) {
                break missingId;
            }

            id = R.id.knowledge_base_item_title_text;
            TextView knowledgeBaseItemTitleText = ViewBindings.findChildViewById(rootView, id);
            if (knowledgeBaseItemTitleText == null) {
                break missingId;
            }

            id = R.id.knowledge_base_item_type_image;
            ImageView knowledgeBaseItemTypeImage = ViewBindings.findChildViewById(rootView, id);
            if (knowledgeBaseItemTypeImage == null) {
                break missingId;
            }

            // Casting the root throws ClassCastException if the layout's top view is not a
            // LinearLayout.
            return new ListItemKnowledgeBaseBinding((LinearLayout) rootView, knowledgeBaseItemSubtitleText,
                    knowledgeBaseItemTitleText, knowledgeBaseItemTypeImage);
        }
        // Turns the numeric id into its resource name so the NullPointerException message
        // identifies the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
