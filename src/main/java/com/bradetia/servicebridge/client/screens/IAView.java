/*
 * Contract for screens that bind their views in initAndSetUI and return them to a blank state in
 * resetUI; the nested owner interface answers false by default for every action-button question.
 */
package com.bradetia.servicebridge.client.screens;

public interface IAView {

    void initAndSetUI();

    void resetUI();



    interface IActionButtonOwner {

        default boolean canShowActionButtonDetail() {
            return false;
        }

        default boolean onCancel() {
            return false;
        }

        default boolean shouldShowActionButton() {
            return false;
        }

        default boolean shouldShowFilterButton() {
            return false;
        }

        default boolean shouldShowViewStyleButton() {
            return false;
        }
    }
}
