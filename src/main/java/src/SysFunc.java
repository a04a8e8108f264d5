/*
 * Holds the static console state and flow. init must run first: it builds the in-memory account
 * list and the level lookup. login sets the shared current teacher, ShiftType may swap it for
 * another level, and Operate loops on ShiftType, reads a count and calls generateEX until the user
 * enters -1. All prompts are coloured with ANSI escape sequences.
 */
package src;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;

public class SysFunc{
    /**
     * Bounds, inclusive, on how many questions one batch may contain.
     */
    final static int LEAST_NUM = 10;
    final static int MAX_NUM = 30;

    /**
     * Fixed accounts searched by login; filled only by init.
     */
    static ArrayList<Teacher> teachers;
    /**
     * Current user, set by login and replaced by ShiftType; Operate generates through it.
     */
    static Teacher teacher;

    /**
     * Maps the level text typed after "切换" to 1, 2 or 3, which ShiftType uses to pick the
     * subclass.
     */
    static HashMap<String,Integer> typeMap;

    // 颜色代码
    static final String RESET = "\u001b[0m";
    static final String RED = "\u001b[31m";
    static final String GREEN = "\u001b[32m";
    static final String YELLOW = "\u001b[33m";
    static final String BLUE = "\u001b[34m";
    static final String PURPLE = "\u001b[35m";
    static final String CYAN = "\u001b[36m";
    static final String BOLD = "\u001b[1m";

    /**
     * Every account gets a null path, so each Teacher constructor creates or reuses a directory
     * named after the user in the working directory.
     */
    public static void init(){
        teachers= new ArrayList<>();
        teachers.add(new PrimaryTea("张三1","123",null));
        teachers.add(new PrimaryTea("张三2","123",null));
        teachers.add(new PrimaryTea("张三3","123",null));
        teachers.add(new JuniorTea("李四1","123",null));
        teachers.add(new JuniorTea("李四2","123",null));
        teachers.add(new JuniorTea("李四3","123",null));
        teachers.add(new SeniorTea("王五1","123",null));
        teachers.add(new SeniorTea("王五2","123",null));
        teachers.add(new SeniorTea("王五3","123",null));


        typeMap = new HashMap<>();
        typeMap.put("小学",1);
        typeMap.put("初中", 2);
        typeMap.put("高中", 3);

    }

    /**
     * Reprompts until a name and password both match. The input is split at its first space, so
     * the password is everything after it, including any later spaces.
     */
    public static Teacher login(Scanner sr)
    {
        boolean loggedIn = false;
        System.out.println(BOLD + CYAN + "=== 数学题目生成系统 ===" + RESET);
        System.out.println(BOLD + CYAN + "请登录您的账户" + RESET);
        while(!loggedIn){
            System.out.println(BOLD + YELLOW + "请输入: 用户名 密码" + RESET);
            System.out.print(BOLD + BLUE + "> " + RESET);
            String input = sr.nextLine();
            if(input.indexOf(" ") == -1){
                System.out.println(RED + "请输入用户名和密码，中间用空格隔开");
                continue;
            }
            String name = input.substring(0,input.indexOf(" "));
            String password = input.substring(input.indexOf(" ")+1);
            for(Teacher teacher:teachers){
                if(teacher.name.equals(name) &&teacher.password.equals(password)){
                    SysFunc.teacher = teacher;
                    loggedIn = true;
                    System.out.println(GREEN+"当前选择为"+SysFunc.teacher.getType()+"出题");
                    break;
                }
            }
            if(!loggedIn)
                System.out.println(RED+"请输入正确的用户名、密码");
        }
        return teacher;
    }

    /**
     * A "y" answer loops until "切换" plus a known level is typed, e.g. "切换高中" becomes "高中" and maps
     * to 3. The current account is then rebuilt as that subclass with the same name, password and
     * path, so output goes to the same directory.
     */
    public static void ShiftType(Scanner sr)
    {
        System.out.println(BOLD + PURPLE + "=== 是否切换出题类型(y/n) ===" + RESET);
        System.out.print(BOLD + BLUE + "> " + RESET);
        String input = sr.nextLine();
        if(input.equals("y")) {
            System.out.println(BOLD + YELLOW + "请输入指令: 切换** (支持小学，初中，高中难度): "+ RESET);

            while (true) {
                System.out.print(BOLD + BLUE + "> " + RESET);
                input = sr.nextLine();
                if (input.startsWith("切换") && typeMap.containsKey(input.substring(2))) {
                    int num = typeMap.get(input.substring(2));
                    if (num == 1) teacher = new PrimaryTea(teacher.name, teacher.password,teacher.path);
                    else if (num == 2) teacher = new JuniorTea(teacher.name, teacher.password,teacher.path);
                    else teacher = new SeniorTea(teacher.name, teacher.password,teacher.path);
                    System.out.println(GREEN+"准备生成"+teacher.getType()+"数学题目，请输入生成题目数量（输入-1将退出当前用户,重新登录）:");
                    break;
                }
                else{
                    System.out.println(RED+RESET+"请输入小学、初中和高中三个选项中的一个");
                }
            }
        }else if(input.equals("n")){
            System.out.println(GREEN+"请继续输入题目数量：");

        }else{
            // Any answer other than exactly "y" or "n" keeps the current level.
            System.out.println(RED+RESET+"无效输入，已为您设置默认类型："+teacher.getType());
            System.out.println(GREEN+"请输入题目数量：");
        }
    }

    /**
     * Each pass of the outer loop asks about switching, then reads a count. Inputs of 10..30
     * produce one file; -1 sets exitFlag and returns to Main.
     */
    public static void Operate(Scanner sr)
    {
        int exitFlag = 0;
        while(exitFlag == 0)
        {
            ShiftType(sr);
            int num = 0;
            boolean valid = false;

            while(!valid && exitFlag == 0){
                try {
                    System.out.print(BOLD + BLUE + "> " + RESET);
                    num = Integer.parseInt(sr.nextLine());
                } catch (NumberFormatException e) {
                    System.out.println(RED+RESET+"请输入有效的数字(10-30之间的整数,或-1退出登录):");
                    continue;
                }
                // keep re-checking the latest entered count until it is accepted or -1
                while (true) {
                    if(num == -1){
                        System.out.println(BOLD + YELLOW + "已退出登录" + RESET);
                        exitFlag = 1;
                        break;
                    }
                    else if(num>=LEAST_NUM&&num<=MAX_NUM) {
                        valid = true;
                        break;
                    }
                    else{
                        System.out.println(RED+RESET+"题目数量应在"+LEAST_NUM+"-"+MAX_NUM+"之间,请重新输入");
                        try {
                            System.out.print(BOLD + BLUE + "> " + RESET);
                            num = Integer.parseInt(sr.nextLine());
                        } catch (NumberFormatException e) {
                            // num keeps its last out-of-range value here, so the loop repeats and
                            // shows the range message again.
                            System.out.println(RED+RESET+"请输入有效的数字:");
                        }
                    }
                }
            }
            if(valid){
                System.out.println(BOLD + GREEN + "正在生成题目..." + RESET);
                // The returned value is the full path of the file just written.
                String path = teacher.generateEX(num);
                System.out.println(GREEN+RESET+"题目生成成功，已保存至"+path);
                System.out.println(BOLD + CYAN + "=== 操作完成 ===" + RESET);
            }
        }

    }
}
