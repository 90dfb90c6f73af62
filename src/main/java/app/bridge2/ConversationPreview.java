/*
 * Groups a sender, a text, a conversation key, a title, a detail and a list of messages into one
 * value. equals, hashCode and toString all work over these six fields.
 */
package app.bridge2;

import java.util.List;
import java.util.Objects;

public final class ConversationPreview {
   public final String conversation;
   public final String detail;
   /**
    * Declared as Object although the constructor only accepts a List; equality and hashing defer
    * to that object's own equals and hashCode, which compare element by element for standard List
    * implementations.
    */
   public final Object messages;
   public final String sender;
   public final String text;
   public final String title;

   public ConversationPreview(String sender, String text, String conversation, String title, String detail, List messages) {
      this.sender = sender;
      this.text = text;
      this.conversation = conversation;
      this.title = title;
      this.detail = detail;
      this.messages = messages;
   }

   public final boolean equals(Object other) {
      boolean result;
      if (this == other) {
         result = true;
      } else {
         if (other instanceof ConversationPreview) {
            ConversationPreview preview = (ConversationPreview)other;
            // conversation and messages are compared with a direct equals call, so equals throws
            // NullPointerException when either is null on this instance; the other four fields use
            // the null-tolerant Objects.equals.
            if (Objects.equals(this.sender, preview.sender)
                    && Objects.equals(this.text, preview.text)
                    && this.conversation.equals(preview.conversation)
                    && Objects.equals(this.title, preview.title)
                    && Objects.equals(this.detail, preview.detail)
                    && this.messages.equals(preview.messages)) {
               result = true;
               return result;
            }
         }

         result = false;
      }

      return result;
   }

   public final int hashCode() {
      // Every field is dereferenced, so any null field makes hashCode throw. Equal previews still
      // get equal hashes because the same fields are combined in the same order.
      return (((((this.sender.hashCode() * 31 + this.text.hashCode()) * 31 + this.conversation.hashCode()) * 31 + this.title.hashCode()) * 31 + this.detail.hashCode()) * 31 + this.messages.hashCode());
   }

   public final String toString() {
      String sender = this.sender;
      String text = this.text;
      String conversation = this.conversation;
      String title = this.title;
      String detail = this.detail;
      Object messages = this.messages;
      // The text starts with "Preview(" and includes the message list's own toString.
      return "Preview(sender=" + sender + ", text=" + text + ", conversation=" + conversation + ", title=" + title + ", detail=" + detail + ", messages=" + messages + ")";
   }
}
