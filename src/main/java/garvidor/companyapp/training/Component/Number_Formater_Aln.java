package garvidor.companyapp.training.Component;

/** Number texts for display: thousands grouping and Persian digits. */
public class Number_Formater_Aln {

    /** Groups the digits of an integer amount by thousands: "1250000" gives "1,250,000". */
    public String GetMoneyFormat(String number) {
        if (number == null) {
            return "";
        }
        String text = number.trim();
        int start = text.startsWith("-") ? 1 : 0;
        for (int i = start; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) {
                // Text with anything besides an optional leading minus and digits (a decimal
                // point, spaces, existing commas) comes back trimmed but ungrouped.
                return text;
            }
        }
        StringBuilder grouped = new StringBuilder();
        String digits = text.substring(start);
        for (int i = 0; i < digits.length(); i++) {
            // A comma goes before a digit when the digits left are a multiple of 3. For "1250000"
            // that is before index 1 and index 4.
            if (i > 0 && (digits.length() - i) % 3 == 0) {
                grouped.append(',');
            }
            grouped.append(digits.charAt(i));
        }
        return text.substring(0, start) + grouped;
    }

    /** Turns the Latin digits 0-9 of a text into Persian digits (U+06F0..U+06F9). */
    public String replaceEngToArb(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            out.append(c >= '0' && c <= '9' ? (char) ('\u06F0' + (c - '0')) : c);
        }
        return out.toString();
    }
}
