/*
 * Shared base for the three question levels. It owns the user's output directory and one Random
 * that subclasses use for their draws. generateEX names a file by the current second, then asks
 * the subclass for questions one at a time. It rejects any question already found in a .txt file
 * in that directory, and appends the rest as numbered lines.
 */
package src;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public abstract class Teacher
{
    protected String name;
    protected String password;
    protected String path = null;
    /**
     * Subclasses draw all operands, operators and brackets from this one generator.
     */
    public Random random = new Random();

    /**
     * A null path means the directory is the user's name, made relative to the working directory
     * if missing; path always ends up absolute.
     */
    public Teacher(String name,String psw,String path)
    {
        this.name = name;
        this.password = psw;
        if(path !=null){
            this.path = path;
        }else {
            File file = new File(name);
            try {
                if(!file.exists()){
                    file.mkdirs();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            this.path = file.getAbsolutePath();
        }
    }
    //检查本目录下是否存在重复示例
    public boolean checkDuplicate(String example)
    {
        File dir = new File(path);
        File[] files = dir.listFiles();

        if(files == null){
            return false;
        }
        for (File file : files){
            if(file.getName().endsWith(".txt")){
                try (BufferedReader br = new BufferedReader(new FileReader(file, StandardCharsets.UTF_8))){
                    String line;
                    while((line = br.readLine())!=null)
                    {
                        if (line.contains(")")){
                            try {
                                String tmp = line.substring(line.indexOf(")")+2).trim();
                                if(tmp.equals(example+" =")){
                                    return true;
                                }
                            }catch (StringIndexOutOfBoundsException e){
                                continue;
                            }
                        }
                    }
                }catch (IOException e){
                    System.err.println("读取文件时出错: "+file.getName());
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * The name has second resolution, so two batches in the same second share one file and the
     * second appends to it.
     */
    public String generatePath()
    {
        Date time = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");//这里修改日期的显示方式
        File file = new File(path,sdf.format(time)+".txt");
        try {
            if(!file.exists())
                file.createNewFile();
        }catch (IOException e)
        {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }
    // generate num EX and Save
    public String generateEX(int num)
    {
        String path = generatePath();
        Path filePath = Paths.get(path);
        for(int i = 0;i<num;i++)
        {
            String tmp = generateSingleQuestion();
            if(checkDuplicate(tmp)){
                // A rejected duplicate is redrawn under the same number, so the file still holds
                // exactly num questions numbered 1..num.
                i--;
                continue;
            }
            tmp = "("+(1+i)+") "+tmp+" =\n";
            try {
                // Each entry ends in two newlines, leaving a blank line between questions; those
                // blank lines contain no ")" and are skipped by checkDuplicate.
                Files.writeString(filePath,
                        tmp+"\n", StandardOpenOption.APPEND);
            }catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        return filePath.toString();
    }

    /**
     * Called once per attempt in generateEX; must return the expression without numbering or the
     * trailing " =".
     */
    protected abstract String generateSingleQuestion();

    /**
     * Returns the level text shown to the user, which matches a typeMap key.
     */
    public abstract String getType();
}
