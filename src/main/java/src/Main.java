/*
 * Runs the console session: set up the accounts, then repeat login and question generation until
 * the user answers 'n'. Only the first character of the answer counts, so "yes" continues and "no"
 * quits; anything else, including an empty line, also returns to login after a one-second pause.
 */
package src;

import java.util.Scanner;
import java.util.concurrent.TimeUnit;

public class Main {
    public static void main(String[] args) {
        SysFunc.init();
        Scanner scanner = new Scanner(System.in, "GBK");
        while(true)
        {
            SysFunc.login(scanner);
            SysFunc.Operate(scanner);
            System.out.println("是否返回登陆(y/n)?");
            String answer = scanner.nextLine();
            if(!answer.isEmpty() && answer.charAt(0) == 'y')
                continue;
            else if(!answer.isEmpty() && answer.charAt(0) == 'n'){
                System.out.println("感谢您的使用");
                return;
            }else{
                System.out.println("无效输入, 正在返回登陆界面");
                try {
                    TimeUnit.SECONDS.sleep(1);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag that sleep cleared, then carries on back to
                    // login.
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

}
