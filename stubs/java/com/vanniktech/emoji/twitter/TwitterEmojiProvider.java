// Stand-in for com.vanniktech.emoji.twitter.TwitterEmojiProvider (emoji-twitter), which no registry here
// serves. Hands on to the Google emoji set of emoji-google, which is on the class path.
package com.vanniktech.emoji.twitter;

import com.vanniktech.emoji.EmojiProvider;
import com.vanniktech.emoji.emoji.EmojiCategory;
import com.vanniktech.emoji.google.GoogleEmojiProvider;

/**
 * Emoji provider for EmojiManager.install, drawing the Google emoji images.
 */
public class TwitterEmojiProvider implements EmojiProvider {

    private final GoogleEmojiProvider google = new GoogleEmojiProvider();

    @Override
    public EmojiCategory[] getCategories() {
        return google.getCategories();
    }
}
