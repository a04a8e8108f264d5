/*
 * Generates the plain integer questions: getRandom draws 2 to 5 operands in 1..100 and an optional
 * bracket span, and generateSingleQuestion joins them with random +, -, * or / operators. Each
 * question call must rerun getRandom, because the formatting reads those instance fields.
 */
package src;

public class PrimaryTea extends Teacher{

    static final char[] operators = {'+','-','*','/'};

    int operandCount ;
    int[] operands;
    int parenStart;
    int parenEnd;


    public PrimaryTea(String name,String psw,String path)
    {
        super(name,psw,path);
    }

    public void getRandom(){
        // nextInt(4) gives 0..3, so there are 2 to 5 operands.
        operandCount = 2+ random.nextInt(4);
        operands = new int[operandCount];
        for(int i =0 ;i<operandCount;i++)
        {
            operands[i] = 1+random.nextInt(100);
        }
        boolean containBracket = operandCount>2 && random.nextBoolean();
        parenStart = 0;
        parenEnd = operandCount-1;
        // A bracket around every operand is redrawn; with no bracket, -2 matches no index and the
        // loop ends after one pass.
        while(parenStart==0&& parenEnd == operandCount-1) {
            parenStart = containBracket ? random.nextInt(operandCount - 1) : -2;//[0,operandCount-1)
            parenEnd = containBracket ? random.nextInt((operandCount - 1) - parenStart) + parenStart + 1 : -2;//[parenStart+1,operandCount-1]
        }
    }
    @Override
    protected String generateSingleQuestion(){
        getRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < operandCount; i++) {
            if (i == parenStart) sb.append("(");
            sb.append(operands[i]);
            if (i == parenEnd) sb.append(")");
            if (i < operandCount - 1) {
                char operator = operators[random.nextInt(operators.length)];
                if(operator == '/'){
                    operands[i + 1] = operands[i+1]==0?1:operands[i+1];
                }
                sb.append(" ").append(operator).append(" ");
            }
        }
        return sb.toString();
    }
    @Override
    public String getType(){
        return "小学";
    }
}
