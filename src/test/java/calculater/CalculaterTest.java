/*
 * Tests a Swing calculator by calling its main once and finding the shown frame by its title, then
 * driving its components through the event thread. Components are found by a recursive walk of the
 * container tree, and buttons by their exact text. The confirm helper types an amount, presses the
 * confirm button and polls for the dialog whose message the tests parse. All tests share the one
 * frame and text field set up in start, so each test that reads a result sets the field first.
 */
package calculater;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;

// Drives the window that main opens. Closing it calls System.exit, so no test closes it.
class CalculaterTest {
    private static JFrame cal;
    private static JTextField Amount;

    @BeforeAll
    static void start() {
        Calculater.main(new String[0]);
        // If no showing frame has exactly this title, setup fails and so does every test.
        cal = (JFrame) Arrays.stream(Frame.getFrames())
                .filter(f -> f.isShowing() && "微信公众号流量主计算器".equals(f.getTitle()))
                .findFirst().orElseThrow();
        // The first text field in the depth-first walk is taken as the amount field.
        Amount = first(cal, JTextField.class);
    }

    /**
     * Pre-order walk: each component comes before its own children, which fixes which match first
     * returns.
     */
    private static List<Component> all(Container c) {
        List<Component> list = new ArrayList<>();
        for (Component k : c.getComponents()) {
            list.add(k);
            if (k instanceof Container) {
                list.addAll(all((Container) k));
            }
        }
        return list;
    }

    private static <T> T first(Container c, Class<T> type) {
        return all(c).stream().filter(type::isInstance).map(type::cast).findFirst().orElseThrow();
    }

    /**
     * Matches the whole text exactly and throws if no button has it.
     */
    private static JButton button(String text) {
        return (JButton) all(cal).stream()
                .filter(k -> k instanceof JButton b && text.equals(b.getText()))
                .findFirst().orElseThrow();
    }

    // Presses 确定 with the amount typed in, and returns the message of the dialog that appears.
    private static String confirm(String amount) throws Exception {
        SwingUtilities.invokeAndWait(() -> Amount.setText(amount));
        // Queued rather than waited on: if the dialog is modal, doClick would not return until the
        // dialog closes, and this thread could then never find it.
        SwingUtilities.invokeLater(button("确定")::doClick);
        // Polls up to 100 times at 100 ms, about ten seconds, before giving up.
        for (int n = 0; n < 100; n++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog d && d.isShowing()) {
                    JOptionPane pane = first(d, JOptionPane.class);
                    // The pane is taken before disposing so its message can still be read
                    // afterwards.
                    SwingUtilities.invokeAndWait(d::dispose);
                    SwingUtilities.invokeAndWait(() -> { }); // lets the press end
                    return (String) pane.getMessage();
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no dialog");
    }

    @Test
    void startShowsTheWindow() {
        assertEquals(JFrame.EXIT_ON_CLOSE, cal.getDefaultCloseOperation());
        for (Component k : List.of(first(cal, JLabel.class), Amount, button("清除"), button("确定"))) {
            assertTrue(k.isShowing() && k.getWidth() > 0 && k.getHeight() > 0, k.toString());
        }
    }

    // Figures worked out by hand from the rules: VAT t1 = i / 1.03 * 0.03, surcharge t2 = t1 * 0.06,
    // then the income tax on the taxable base, never below 0, at the rate of the base's bracket. The
    // lines of the dialog add up to the amount.
    @ParameterizedTest
    @CsvSource({"500, 500", "800, 775.30", "810, 784.99", "4000, 3261.20", "20000, 16281.32", "20001, 16282.13",
            "50000, 38826.80", "60000, 46192.16", "103000, 74877.60"})
    void calculateShowsTheFinalEarnings(String amount, double total) throws Exception {
        double[] figures = Arrays.stream(confirm(amount).split("\n"))
                .mapToDouble(line -> Double.parseDouble(line.replaceAll(".*[:：]\\s*", ""))).toArray();
        // For 800: t1 = 23.30, t2 = 1.40, and 800 − 23.30 − 1.40 = 775.30 with no income tax, so
        // the first line is the final earnings.
        assertEquals(total, figures[0], 0.01);
        assertEquals(Double.parseDouble(amount), Arrays.stream(figures).sum(), 1e-6);
    }

    @ParameterizedTest
    @ValueSource(strings = {"", "abc"})
    void inputCheckWarnsAndTheWindowStays(String amount) throws Exception {
        // Both empty and non-numeric input give this same warning.
        assertEquals("please type in Numbers!", confirm(amount));
        assertTrue(cal.isShowing());
    }

    @Test
    void clearEmptiesTheField() throws Exception {
        // Setting the text and clicking run in one event-thread task, so the field is cleared
        // before the read below.
        SwingUtilities.invokeAndWait(() -> {
            Amount.setText("1030");
            button("清除").doClick();
        });
        assertEquals("", Amount.getText());
    }
}
