/*
 * Builds each question from 2 to 5 numbers in 1..100, where at least one is wrapped as sin, cos or
 * tan, e.g. "tan(7)". These parts are joined with random binary operators, and an optional bracket
 * covers some but never all of them. getRandom stores these choices in instance fields, which
 * generateSingleQuestion then reads, so it must be called first on every question.
 */
package src;

public class SeniorTea extends Teacher{
    static final String[] binaryOps = {"+","-","*","/"};
    static final String[] trigOps = {"sin","cos","tan"};
    int operandCount;
    String[] questionParts;
    boolean[] specialOpFlags;              // isSpecialOp
    int parenStart;
    int parenEnd;
    public SeniorTea(String name,String psw,String path)
    {
        super(name, psw,path);
    }
    public void getRandom(){
        operandCount = 2+ random.nextInt(4);
        questionParts = new String[operandCount];
        int specialCount = random.nextInt(operandCount);
        // nextInt(operandCount)+1 is 1..operandCount, so every question has at least one trig
        // function.
        specialCount = Math.min(operandCount,specialCount+1);
        specialOpFlags = new boolean[operandCount];
        // generate specialOp into random location
        for (int i = 0;i<specialCount;i++){
            int index ;
            do{
                index = random.nextInt(operandCount);
            }while(specialOpFlags[index]);
            specialOpFlags[index] = true;
        }
        for(int i = 0;i<operandCount;i++){
            int operand = 1+random.nextInt(100);
            if(specialOpFlags[i]){
                String op = trigOps[random.nextInt(trigOps.length)];
                // The trig argument keeps its own parentheses, which are separate from the
                // parenStart/parenEnd bracket added when formatting.
                questionParts[i] = op+"("+operand+")";
            }
            else{
                questionParts[i] = String.valueOf(operand);
            }
        }
        boolean hasParen = operandCount>2 && random.nextBoolean();
        parenStart = 0;
        parenEnd = operandCount-1;
        // Rejects a bracket spanning all operands, e.g. (0,2) for 3 operands; -2 values for no
        // bracket leave the loop immediately.
        while(parenStart == 0 && parenEnd == operandCount - 1){
            parenStart = hasParen? random.nextInt(operandCount-1):-2;
            parenEnd = hasParen? random.nextInt(operandCount-1-parenStart)+parenStart+1:-2;
        }
    }

    @Override
    protected String generateSingleQuestion(){
        getRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < operandCount; i++) {
            if (i == parenStart) sb.append("(");
            sb.append(questionParts[i]);
            if (i == parenEnd) sb.append(")");

            if (i < operandCount - 1) {
                String operator = binaryOps[random.nextInt(binaryOps.length)];
                sb.append(" ").append(operator).append(" ");
            }
        }

        return sb.toString();
    }

    @Override
    public String getType()
    {
        return "高中";
    }

}
