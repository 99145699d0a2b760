package com.lanlenex.fabhouse.ui.termOfUses;

/**
 * Drawer page with the personal data protection charter of the server, in the app's language.
 */
public class PrivacyFragment extends TermOfUseFragment {

    @Override
    protected String getPage(boolean english) {
        return english ? "docs/personal-data-protection.html" : "docs/charte-protection-donnees-personnelles.html";
    }
}
