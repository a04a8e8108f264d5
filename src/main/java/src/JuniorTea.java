/*
 * Generates one random arithmetic question per call, used by Teacher.generateEX, and returns it as
 * text. getRandom fills the instance fields with 2 to 5 operand strings, picks which of them get a
 * square or a square root, and picks an optional bracket span. generateSingleQuestion then joins
 * those parts with random binary operators, so each call to it must come after getRandom has
 * rewritten that shared state.
 */
package src;

public class JuniorTea extends Teacher{

    static final String[] binaryOps = {"+","-","*","/"};
    static final String[] unaryOps = {"^2","√"};

    int operandCount;
    String[] questionParts;
    boolean[] specialOpFlags;              // isSpecialOp
    int parenStart;
    int parenEnd;

    public JuniorTea(String name,String psw,String path)
    {
        super(name, psw,path);
    }


    public void getRandom(){
        // nextInt(4) gives 0..3, so operandCount is 2..5.
        operandCount = 2+ random.nextInt(4);
        questionParts = new String[operandCount];

        int specialCount = random.nextInt(operandCount);
        // nextInt(operandCount)+1 is 1..operandCount, so at least one operand is always squared or
        // rooted; the min never lowers it.
        specialCount = Math.min(operandCount,specialCount+1);
        specialOpFlags = new boolean[operandCount];
        for (int i = 0;i<specialCount;i++){
            int index ;
            // Redraws until an unflagged index is found, so specialCount distinct operands are
            // flagged; this ends because specialCount never exceeds operandCount.
            do{
                index = random.nextInt(operandCount);
            }while(specialOpFlags[index]);
            specialOpFlags[index] = true;
        }
        for(int i = 0;i<operandCount;i++){
            int operand = 1+random.nextInt(100);
            if(specialOpFlags[i]){
                String op = unaryOps[random.nextInt(unaryOps.length)];
                // The root is written before the number ("√42") and the square after it ("42^2").
                if (op.equals("√")) {
                    questionParts[i] = op + operand;
                } else {
                    questionParts[i] = operand + op;
                }
            }

            else{
                questionParts[i] = String.valueOf(operand);
            }
        }


        boolean hasParen = operandCount > 2 && random.nextBoolean();

        parenStart = 0;
        parenEnd = operandCount-1;
        // Redraws while the bracket would wrap the whole expression; parenStart is in [0,
        // operandCount-2] and parenEnd in (parenStart, operandCount-1], e.g. with 4 operands (0,3)
        // is rejected but (1,3) is kept. Without brackets both become -2, which match no index and
        // end the loop at once.
        while(parenStart == 0 && parenEnd == operandCount - 1){
            parenStart = hasParen? random.nextInt(operandCount-1):-2;
            parenEnd = hasParen? random.nextInt(operandCount-1-parenStart)+parenStart+1:-2;
        }
    }

    @Override
    protected String generateSingleQuestion() {
        getRandom();
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < operandCount; i++) {
            if (i == parenStart) sb.append("(");

            sb.append(questionParts[i]);

            if (i == parenEnd) sb.append(")");

            // Append operator (for all except last operand)
            if (i < operandCount - 1) {
                sb.append(" ").append(binaryOps[random.nextInt(binaryOps.length)]).append(" ");
            }
        }

        return sb.toString();
    }
    @Override
    public String getType()
    {
        return "初中";
    }

}
