/*
 * Immutable value that holds one message: its id, sender, text and a long timestamp, at. equals
 * matches two messages only when all four fields match, and hashCode combines the same four fields
 * with factor 31 in the same order.
 */
package app.bridge2;

import java.util.Objects;

public final class Message {
   public final long at;
   public final String id;
   public final String sender;
   public final String text;

   public Message(String id, String sender, String text, long at) {
      this.id = id;
      this.sender = sender;
      this.text = text;
      this.at = at;
   }

   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Message)) {
         return false;
      } else {
         Message message = (Message)other;
         if (!Objects.equals(this.id, message.id)) {
            return false;
         } else if (!Objects.equals(this.sender, message.sender)) {
            return false;
         } else if (!Objects.equals(this.text, message.text)) {
            return false;
         } else {
            return this.at == message.at;
         }
      }
   }

   public final int hashCode() {
      // Unlike equals, which uses null-tolerant Objects.equals, this calls hashCode on each string
      // directly, so a null id, sender or text throws NullPointerException here.
      return (((this.id.hashCode() * 31 + this.sender.hashCode()) * 31 + this.text.hashCode()) * 31 + Long.hashCode(this.at));
   }

   public final String toString() {
      String id = this.id;
      String sender = this.sender;
      String text = this.text;
      return "Message(id=" + id + ", sender=" + sender + ", text=" + text + ", at=" + this.at + ")";
   }
}
