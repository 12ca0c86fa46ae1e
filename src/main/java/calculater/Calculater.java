/*
 * Builds a fixed-size Swing window where a user types an income amount and gets a net earnings
 * figure back in a dialog. The constructor creates the frame with a label, a text field and two
 * buttons, places them by absolute bounds, and wires the buttons as lambdas. One button empties
 * the field, and the other parses the amount and picks a deduction band by its value. Above 500,
 * each band subtracts 3% of the amount divided by 1.03, a 6% surcharge on that levy and, above
 * 800, an income tax, then lists the net total and each deduction.
 */
package calculater;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class Calculater extends JFrame {
    /**
     * This is the window that is shown, and every component is added to it rather than to the
     * Calculater instance itself.
     */
    private JFrame cal;
    private JButton confirm, clean;
    private JTextField Amount;
    private final JLabel lab;

    public Calculater() {
        cal = new JFrame("微信公众号流量主计算器");
        confirm = new JButton("确定");
        clean = new JButton("清除");
        Amount = new JTextField("");

        lab=new JLabel("你的总收益是:");

        cal.add(confirm);
        cal.add(clean);
        cal.add(Amount);
        cal.add(lab);

        cal.setBackground(Color.yellow);
        cal.setBounds(500, 140, 400, 300);
        cal.setVisible(true);
        cal.setResizable(false);
        // With no layout manager, each component keeps the bounds set below: lab and Amount share
        // the row at y 60 and the buttons the row at y 150.
        cal.setLayout(null);

        lab.setBounds(26, 60, 130, 40);
        Amount.setBounds(175, 60, 160, 40);
        clean.setBounds(80, 150, 100, 45);
        confirm.setBounds(220, 150, 100, 45);

        // 设置字体
        lab.setFont(new Font("Microsoft", Font.BOLD, 19));
        confirm.setFont(new Font("Microsoft", Font.BOLD, 16));
        clean.setFont(new Font("Microsoft", Font.BOLD, 16));


        Amount.setFont(new Font("Microsoft", Font.BOLD, 15));


        // Closing the window ends the whole program.
        cal.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);


        clean.addActionListener(e -> Amount.setText(""));

        confirm.addActionListener(e -> {

            // Focus goes back to the field so the user can retype after a warning.
            Amount.requestFocus();
            // Blank or whitespace-only input only shows a warning, and nothing is computed.
            if (Amount.getText() == null || Amount.getText().trim().isEmpty()) {
                JOptionPane.showMessageDialog(null, "please type in Numbers!", "Alert", JOptionPane.WARNING_MESSAGE);
            } else {

                double i;
                try {
                    // Text that is not a number shows the same warning, and the return leaves only
                    // this listener call. Negative numbers fall into the first band.
                    i = Double.parseDouble(Amount.getText());
                } catch (NumberFormatException ex) {
                    JOptionPane.showMessageDialog(null, "please type in Numbers!", "Alert", JOptionPane.WARNING_MESSAGE);
                    return;
                }
                //税收部分

                //低于500元
                if (i <= 500) {
                    // Amounts up to 500 bear no deductions and are shown as typed.
                    double total = i;
                    JOptionPane.showMessageDialog(null, "你的最后收益是: " + total);
                }
                //超过500  低于800
                else if (i > 500 && i <= 800) {

                    // t1 is 3% of the amount with its 3% taken out, so 515 gives t1=15, t2=0.9 and
                    // a total of 499.1.
                    double t1 = (i / 1.03) * 0.03;
                    double t2 = t1 * 0.06;
                    double total = i - t1 - t2;
                    JOptionPane.showMessageDialog(null, "你的最后收益是: " + total + "\n增值税应纳税额：" + t1 + "\n代征附加税费：" + t2);
                }


                //超过800  低于4000
                else if (i > 800 && i <= 4000) {

                    double t1 = (i / 1.03) * 0.03;
                    double t2 = t1 * 0.06;
                    // Above 800 and up to 4000, the taxable base is the amount after VAT and
                    // surcharge minus 800, but not below 0, taxed at 20%. For example, 1030 gives
                    // t1=30, t2=1.8, var=198.2, tax 39.64 and a total of 958.56.
                    double var = Math.max(i - t1 - t2 - 800, 0);
                    double total = i - t1 - t2 - var * 0.2;
                    JOptionPane.showMessageDialog(null, "你的最后收益是: " + total + "\n增值税应纳税额：" + t1 + "\n代征附加税费：" + t2 + "\n个人所得税：" + var * 0.2);

                }


                //超过4000  低于20000
                else if (i > 4000 && i <= 20000) {

                    double t1 = (i / 1.03) * 0.03;
                    double t2 = t1 * 0.06;
                    // Above 4000 the taxable base is 80% of the amount left after t1 and t2: 5150
                    // gives 4991 left, var 3992.8, tax 798.56 and a total of 4192.44.
                    double var = (i - t1 - t2) * 0.8;
                    double total = i - t1 - t2 - var * 0.2;
                    JOptionPane.showMessageDialog(null, "你的最后收益是: " + total + "\n增值税应纳税额：" + t1 + "\n代征附加税费：" + t2 + "\n个人所得税：" + var * 0.2);
                }


                //超过20000  低于50000
                else if (i > 20000 && i <= 50000) {

                    double t1 = (i / 1.03) * 0.03;
                    double t2 = t1 * 0.06;
                    // var can still be under 20000 here: 20600 gives var 15971.2, taxed at 20%,
                    // while 30900 gives var 23956.8, so tax is 7187.04-2000=5187.04 and the total
                    // 24758.96.
                    double var = (i - t1 - t2) * 0.8;
                    // The rate follows var, not the amount: 20% up to 20000, 30% less 2000 up to
                    // 50000, and 40% less 7000 above.
                    double tax = var <= 20000 ? var * 0.2 : var * 0.3 - 2000;
                    double total = i - t1 - t2 - tax;
                    JOptionPane.showMessageDialog(null, "你的最后收益是: " + total + "\n增值税应纳税额：" + t1 + "\n代征附加税费：" + t2 + "\n个人所得税：" + tax);
                }


                //超过50000
                else if (i > 50000) {

                    double t1 = (i / 1.03) * 0.03;
                    double t2 = t1 * 0.06;
                    double var = (i - t1 - t2) * 0.8;
                    // A var of at most 50000 still uses the 30% rate. 103000 gives 99820 left, var
                    // 79856 and tax 31942.4-7000=24942.4.
                    double tax = var <= 50000 ? var * 0.3 - 2000 : var * 0.4 - 7000;
                    double total = i - t1 - t2 - tax;
                    JOptionPane.showMessageDialog(null, "你的最后收益是: " + total + "\n增值税应纳税额：" + t1 + "\n代征附加税费：" + t2 + "\n个人所得税：" + tax);
                }


            }

        });
    }

    public static void main(String[] args) {
        // The constructor makes the window visible, so constructing it is all that is needed.
        new Calculater();
    }
}
