// Stand-in for org.sufficientlysecure.htmltextview.OnClickATagListener (the html-textview library), which
// no registry here serves.
package org.sufficientlysecure.htmltextview;

import android.view.View;

/**
 * Told when a link (an a tag) of an HtmlTextView is tapped.
 */
public interface OnClickATagListener {

    void onClick(View widget, String href);
}
